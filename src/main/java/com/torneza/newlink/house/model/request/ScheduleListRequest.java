package com.torneza.newlink.house.model.request;

import java.io.Serializable;

/**
 * desc 安排列表请求 <br/>
 */
public class ScheduleListRequest implements Serializable {

    /**
     * 安排列表条件查询. 1=预约中,2=待确认,3= 已确认，4=已取消，5= 已完成
     */
    public String statusList;

    /**
     * 页码
     */
    public int offset;

    /**
     * 每页的条数
     */
    public int size;

    /**
     * 安排列表所属的某个人. 一定要传参数
     */
    public String agentId;
}
