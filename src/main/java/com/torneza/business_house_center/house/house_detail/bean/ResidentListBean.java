/*
 * Serializable holder of one project's on-site staff list, so it can be passed in an Intent or
 * Bundle.
 */
package com.torneza.business_house_center.house.house_detail.bean;

import com.torneza.newlink.agent.model.NewHouseAgentItem;

import java.io.Serializable;
import java.util.List;

/**
 * On-site (案场) staff of one project, as answered by newhouse/project/getResidentList.
 */
public class ResidentListBean implements Serializable {
    public List<NewHouseAgentItem> list;
}
