/*
 * Carries one follow-up record in plain public fields: its publisher and their role, message,
 * date, state, tags, room number and reason.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;
import java.util.List;

public class NewHouseCustomerFollowDetailInfo implements Serializable {
    public String bizId;
    public int bizType;
    public int cardType;
    public String followMsg;
    public long followDate;
    public String processState;
    public int editType;
    public String publishPerson;
    public String publishPersonRole;

    public List<String> tags;
    public String roomNo;
    public String reason;
}
