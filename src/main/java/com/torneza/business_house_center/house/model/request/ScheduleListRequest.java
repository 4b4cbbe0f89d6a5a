package com.torneza.business_house_center.house.model.request;

import java.io.Serializable;

/**
 * 行程列表
 */
public class ScheduleListRequest implements Serializable {

    /**
     * 经纪人ID
     */
    public String agentId;

    /**
     * 状态集合
     */
    public String statusList;

    /**
     * 偏移量
     */
    public int offset;

    /**
     * 页大小
     */
    public int size;
}
