/*
 * Holds one agent row of the performance ranking, filled field by field from JSON, and exposes it
 * through IViewAdapter so the ranking list can show agents and business areas the same way. String
 * totals are parsed with SafeParseUtil on each call. The avatar path is turned into a full image
 * URL by PhotoUtils.
 */
package com.torneza.newlink.operation.model.bean;

import com.torneza.newlink.libcore.util.PhotoUtils;
import com.torneza.newlink.operation.ui.performancerank.IViewAdapter;
import com.cydetec.common.utils.base.SafeParseUtil;

import java.io.Serializable;

public class AgentPerformanceBean implements IViewAdapter, Serializable {


    private static final long serialVersionUID = 7852769111767982493L;

    public String agent_id;
    public String agent_name;
    public String avatar;
    public int sex;
    public String display_org_name;
    public String achievements;
    /**
     * Unlike subscribe_count and achievements, this count arrives as a number and is returned
     * without parsing.
     */
    public double cooperation_count;
    public String subscribe_count;
    public int is_self;

    public String area_name;

    @Override
    public String getAvatar() {
        return PhotoUtils.getRealImgUrl(avatar, PhotoUtils.ImageType.AGENTAVATAR);
    }

    @Override
    public String getName() {
        return agent_name;
    }

    @Override
    public String getId() {
        return agent_id;
    }

    @Override
    public String getPosition() {
        return display_org_name;
    }

    @Override
    public double getSubscribe() {
        return SafeParseUtil.parseDouble(subscribe_count);
    }

    @Override
    public double getCooSubscribe() {
        return cooperation_count;
    }

    @Override
    public double getAchievements() {
        return SafeParseUtil.parseDouble(achievements);
    }

    @Override
    public boolean isSelf() {
        // Only the value 1 marks the logged-in agent's own row. Any other value, including the
        // default 0, counts as another agent.
        return is_self == 1;
    }

    @Override
    public int getSex() {
        return sex;
    }

}
