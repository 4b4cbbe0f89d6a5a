/*
 * Stores, for each agent, a flag for whether the recommendation popup should be shown, under the
 * key RECOMMEND_KEY joined with the current agent id. getSureResult returns RECOMMEND_SHOW when
 * nothing has been stored, so isShow stays true until some other value is saved through
 * putSureResult.
 */
package com.torneza.business_house_center.house.recommend.model;

import android.text.TextUtils;

import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;

public class RecommendSureBean {
    public static final String RECOMMEND_KEY = "recommend_bzy_key";
    public static final String RECOMMEND_SHOW = "1";
    public static final String RECOMMEND_NO_SHOW = "2";
    public String is_popup;

    public static void putSureResult(String value) {
        String user = AgentConfig.getAgentId();
        BaseSharedPreferences.getInstance().getSpHelper().put(RECOMMEND_KEY + user, value);
    }

    public static String getSureResult() {
        String user = AgentConfig.getAgentId();
        return BaseSharedPreferences.getInstance().getSpHelper().getString(RECOMMEND_KEY + user, RECOMMEND_SHOW);
    }

    public static boolean isShow() {
        return TextUtils.equals(getSureResult(), RECOMMEND_SHOW);
    }
}
