/*
 * Flat list-row form of a viewing order: its id, customer, project and status. Unlike the detail
 * bean, status here is a String.
 */
package com.torneza.business_house_center.house.model;

import java.io.Serializable;

/**
 * 用户看房列表
 */
public class LiveLookListBean implements Serializable {

    public String orderId;

    public String customerId;//客户id
    public String customerName;//客户名称
    public String projectId;//楼盘id
    public String projectName;//楼盘名称
    public String status;//订单状态
    public String statusText;//订单状态文字描述

    public String startTime;
}
