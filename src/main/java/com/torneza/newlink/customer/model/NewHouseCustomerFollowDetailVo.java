/*
 * Bundles follow-up records, maintaining agents and remarks for one customer; each list stays null
 * until something assigns it.
 */
package com.torneza.newlink.customer.model;

import com.torneza.newlink.agent.model.NewHouseAgentItem;

import java.io.Serializable;
import java.util.List;

public class NewHouseCustomerFollowDetailVo implements Serializable{

    public List<NewHouseCustomerFollowDetailInfo> followDetailList;
    public List<NewHouseAgentItem> maintainPerson;

    public List<NewHouseRemarkInfoVo> remarkList;
}
