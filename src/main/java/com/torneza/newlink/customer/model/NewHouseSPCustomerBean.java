/*
 * Summarizes one customer: intention, id, name, sex, days in pool, reason, and one demand-info
 * object rather than a list.
 */
package com.torneza.newlink.customer.model;

import com.torneza.newlink.libcore.model.bean.NewHouseCustomerDemandInfoVo;

import java.io.Serializable;

public class NewHouseSPCustomerBean implements Serializable {
    public int intention;
    public String customerId;
    public String name;
    public int sex;
    public int inPoolDay;
    public String reason;
    public NewHouseCustomerDemandInfoVo demandInfo;
}
