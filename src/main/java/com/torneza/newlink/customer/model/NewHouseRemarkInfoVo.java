/*
 * Holds one remark entry: time, text, agent name, manager name and the is_self flag.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;

public class NewHouseRemarkInfoVo implements Serializable {
    public long time;
    public String remark;
    public String agentName;
    public String managerName;
    public boolean is_self;

}
