/*
 * Matched customers: the total count and the to-revisit count as strings, plus the matched list.
 */
package com.torneza.newlink.customer.model;

import com.torneza.newlink.house.model.NewHouseMatchCustomerBean;

import java.io.Serializable;
import java.util.List;

public class MatchCustomerBean implements Serializable {

    public String count;//客户总数
    public String remindCount;//待回访客户数
    public List<NewHouseMatchCustomerBean> list;

}
