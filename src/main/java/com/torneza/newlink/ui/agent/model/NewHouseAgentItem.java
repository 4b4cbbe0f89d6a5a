/*
 * Serializable agent record extending FlowTagItem, holding contact numbers, identity codes, a
 * float ratio, an int type, and the agent's city, position, organisation, mobile and email as
 * plain public fields with no logic.
 */
package com.torneza.newlink.ui.agent.model;

import com.torneza.newlink.libcore.view.flowlayout.FlowTagItem;

import java.io.Serializable;

public class NewHouseAgentItem extends FlowTagItem implements Serializable{
    public String compPhone;// 公司电话
    public String homePhone;// 个人手机
    public String id;
    public String avatar;// 头像
    public String usercode;
    public String level;
    public float ratio;
    public String sex;
    public String compCode;
    public int type;
    /* 经纪人所在城市 */
    public String cityCode;
    public String cityName;
    /* 经纪人条线 */
    public String positionCode;
    public String positionName;
    public String orgName;
    public String mobile;
    public String email;
}
