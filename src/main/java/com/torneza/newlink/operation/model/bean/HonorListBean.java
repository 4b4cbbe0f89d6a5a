/*
 * Adapts one entry of the agent integral honor list to IHonorItemView. The statistics list is read
 * by position: index 0 is served as the LJ value and index 1 as the All value.
 */
package com.torneza.newlink.operation.model.bean;

import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.util.PhotoUtils;
import com.torneza.newlink.operation.ui.integral.IHonorItemView;

import java.util.List;

public class HonorListBean implements IHonorItemView {

    public String orgName;
    public String avatar;
    public String name;
    public String id;
    public int rank;
    public String gender;
    public List<StatisticsBean> statistics;

    @Override
    public String getAvatar() {
        return PhotoUtils.getRealImgUrl(avatar, PhotoUtils.ImageType.AGENTAVATAR);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean isFemale() {
        // The comparison is case-sensitive, so only exactly "F" counts as female; null or "f" does
        // not.
        return "F".equals(gender);
    }

    @Override
    public int getRank() {
        return rank;
    }

    @Override
    public String getOrgName() {
        return orgName;
    }

    /**
     * A missing or empty list gives a new empty StatisticsBean, so callers never get null. For a
     * one-element list this returns that element, while getAllBean falls back to an empty bean.
     */
    @Override
    public StatisticsBean getLJBean() {
        if (this.statistics != null && this.statistics.size() > 0) {
            return this.statistics.get(0);
        } else {
            return new StatisticsBean();
        }
    }

    @Override
    public StatisticsBean getAllBean() {
        if (this.statistics != null && this.statistics.size() > 1) {
            return this.statistics.get(1);
        } else {
            return new StatisticsBean();
        }
    }

    @Override
    public boolean isSelf() {
        // Ownership is decided by comparing the id with the logged-in agent in AgentConfig, not by
        // a flag from the server.
        return AgentConfig.isSelf(id);
    }

    public static class StatisticsBean {
        public String name;
        public String value;
    }
}
