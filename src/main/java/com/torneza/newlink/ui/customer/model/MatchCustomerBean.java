/*
 * Holds the customer total and the remind count as strings rather than numbers, plus a list of
 * NewHouseMatchCustomerBean entries.
 */
package com.torneza.newlink.ui.customer.model;

import com.torneza.newlink.ui.house.model.NewHouseMatchCustomerBean;

import java.util.List;

public class MatchCustomerBean {
    /**
     * 客户总数
     */
    public String count;
    /**
     * 跟进列表
     */
    public List<NewHouseMatchCustomerBean> list;
    /**
     * 即将出库的客户数
     */
    public String remindCount;
}
