/*
 * Holds one virtual phone number string returned for an agent.
 */
package com.torneza.business_house_center.house.house_detail.widgets.bottom.bean;

public class AgentVirtualPhone {
    public String virtualPhone;//中间 4 位隐私号码

}
