/*
 * Serializable data holder for one agent in new-house listings, with all fields public and set
 * directly. It extends FlowTagItem, so it can be used wherever that tag item type is expected.
 */
package com.torneza.newlink.agent.model;

import com.torneza.newlink.libcore.view.flowlayout.FlowTagItem;

import java.io.Serializable;

public class NewHouseAgentItem extends FlowTagItem implements Serializable {

    public String avatar;
    public String cityCode;
    public String cityName;
    public String compCode;
    public String compPhone;
    public String email;
    public String homePhone;
    public String id;
    public String level;
    public String mobile;
    public String orgName;
    public String positionCode;
    public String positionName;
    public float ratio;  //成交单
    public String sex;
    public String usercode;

    public int type;

    public int isVirtualPhone;//		呼叫虚拟通方式 1-新虚拟通号 0-暗号
}
