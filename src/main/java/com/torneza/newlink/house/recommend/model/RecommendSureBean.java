/*
 * Stores and reads a per-agent show/hide flag in shared preferences. The key is a fixed prefix
 * plus the current agent id, so each agent keeps its own choice. Reads fall back to the show value
 * when nothing has been stored, so isShow() is true until putSureResult stores something else.
 */
package com.torneza.newlink.house.recommend.model;

import android.text.TextUtils;

import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;

/**
 * Describe:**推荐确认
 */
public class RecommendSureBean {

    public static final String RECOMMEND_KEY = "recommend_bzy_key";
    public static final String RECOMMEND_SHOW = "1";//展示
    public static final String RECOMMEND_NO_SHOW = "2";//不展示

    public String is_popup;

    public static void putSureResult(String isSure) {
        String user_code = AgentConfig.getAgentId();
        // Each agent id gives a different key, so one agent's choice never changes another's.
        String recommend_key = RECOMMEND_KEY + user_code;
        BaseSharedPreferences.getInstance().getSpHelper().put(recommend_key, isSure);
    }

    public static String getSureResult() {
        String user_code = AgentConfig.getAgentId();
        String recommend_key = RECOMMEND_KEY + user_code;
        return BaseSharedPreferences.getInstance().getSpHelper().getString(recommend_key, RECOMMEND_SHOW);
    }

    public static boolean isShow() {
        // TextUtils.equals also returns false for a null stored value, so only the exact show
        // value counts as shown.
        return TextUtils.equals(getSureResult(), RECOMMEND_SHOW);
    }
}
