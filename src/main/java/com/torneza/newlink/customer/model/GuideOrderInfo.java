/*
 * Guide order record holding the order id, guide, agent and customer ids and names, both cities,
 * status text, creation time, reject and cancel reasons, a phone with its type, and customer info.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;

public class GuideOrderInfo implements Serializable {

    /**
     * id : 1
     * guideId : 14
     * guideName : 张三
     * guidePhone : 185****4568
     * agentId : 23
     * agentName : 张三3
     * customerCityName : 上海
     * guideCityName : 杭州
     * status : C签单
     * createTime : 2018-01-01 01:01:01
     */

    public String id;
    public String guideId;
    public String guideName;
    public String guidePhone;
    public String agentId;
    public String customerId;
    public String agentName;
    public String customerCityName;
    public String guideCityName;
    public String status;
    public String createTime;
    public String rejectReason;
    public String cancelReason;
    public String phone;
    public String phoneType;
    public String customerInfo;

    /**
     * Kept apart from status, which the sample shows as a text label.
     */
    public String orderStatus;


}
