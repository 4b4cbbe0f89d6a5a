/*
 * Answers who the signed-in agent is and which roles they hold by reading BaseSharedPreferences on
 * every call. Results therefore follow the latest stored login result and switch list, with no
 * caching. Identity comes from the login result, and roles are plain membership tests on the
 * switch list.
 */
package com.torneza.newlink.libcore.config;

import android.text.TextUtils;

import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.newlink.libcore.model.response.ConfigInfoV2;

import java.util.List;

/**
 * The signed-in agent: id, position, level and the roles and switches the host gave at sign-in
 * (BaseSharedPreferences' switch list). Nobody signed in: no id, no role.
 */
public class AgentConfig {

    /** 新房经纪人 */
    public static final String ROLE_NEWHOUSE_AGENT = "NEWHOUSE_AGENT";
    /** 渠道经纪人 */
    public static final String ROLE_CHANNEL = "NEWHOUSE_CHANNEL";
    /** 房江湖渠道 */
    public static final String ROLE_FJH_CHANNEL = "NEWHOUSE_FJH_CHANNEL";
    /** 新网销经纪人 */
    public static final String ROLE_NEW_WANGXIAO = "NEWHOUSE_NEW_WANGXIAO";
    /** 置业顾问 */
    public static final String ROLE_ADVISOR = "NEWHOUSE_ADVISOR";
    /** 有二手房业务 */
    public static final String ROLE_SECOND_HAND_HOUSE = "SECOND_HAND_HOUSE";
    /** 新版 IM */
    public static final String ROLE_NEW_IM = "NEW_IM_VERSION";

    /** The signed-in agent, an empty AgentInfoVo when nobody is signed in. */
    private static AgentInfoVo agent() {
        AgentInfoVo info = BaseSharedPreferences.getInstance().getLoginResultInfo();
        // Returning a new empty AgentInfoVo rather than null lets the getters read fields without
        // a null check.
        return info == null ? new AgentInfoVo() : info;
    }

    public static String getAgentId() {
        return agent().id;
    }

    public static boolean isSelf(String agentId) {
        String id = getAgentId();
        // An empty or null stored id never matches, so isSelf is false for every id when nobody is
        // signed in.
        return !TextUtils.isEmpty(id) && id.equals(agentId);
    }

    public static String getPositionCode() {
        return agent().positionCode;
    }

    /**
     * The agent's level as a number (0 when unknown).
     */
    public static int getAgentLevel() {
        String level = agent().level;
        if (TextUtils.isEmpty(level)) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed: " 3 " gives 3, while "A" or "3.5" throws
            // NumberFormatException and gives 0.
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * True when the host's switch list holds the role or switch.
     */
    public static boolean checkRole(String role) {
        if (TextUtils.isEmpty(role)) {
            return false;
        }
        ConfigInfoV2 info = BaseSharedPreferences.getInstance().getConfigInfo();
        // getConfigInfo never returns null, but its switch list can be null, which counts as
        // holding no role.
        List<String> switches = info.switchVoList;
        return switches != null && switches.contains(role);
    }

    public static boolean isNewhouseAgent() {
        return checkRole(ROLE_NEWHOUSE_AGENT);
    }

    public static boolean isFromChannel() {
        // Agents with the FJH channel role also count as channel agents.
        return checkRole(ROLE_CHANNEL) || isFjhChannel();
    }

    public static boolean isFjhChannel() {
        return checkRole(ROLE_FJH_CHANNEL);
    }

    public static boolean isNewWangXiao() {
        return checkRole(ROLE_NEW_WANGXIAO);
    }

    public static boolean isAdsvior() {
        return checkRole(ROLE_ADVISOR);
    }

    public static boolean hasSecondHandHouse() {
        return checkRole(ROLE_SECOND_HAND_HOUSE);
    }

    public static boolean isNewImVersion() {
        return checkRole(ROLE_NEW_IM);
    }
}
