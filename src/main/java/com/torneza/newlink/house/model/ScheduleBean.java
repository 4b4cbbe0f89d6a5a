package com.torneza.newlink.house.model;

import java.io.Serializable;

/**
 * desc 安排实体 <br/>
 */
public class ScheduleBean implements Serializable {

    /**
     * 订单号
     */
    public String orderId;

    /**
     * 订单状态: 1=预约中,2=待确认,3= 已确认，4=已取消，5= 已完成
     */
    public String status;
    /**
     * 状态文案
     */
    public String statusTxt;

    /**
     * 预约看房时间
     */
    public String visitTime;

    /**
     * 实时标签
     */
    public String realTimeTab;

    /**
     * 客源名
     */
    public String customerName;

    /**
     * 客源电话
     */
    public String customerPhone;

    /**
     * 所属顾问电话
     */
    public String agentPhone;

    /**
     * 所属顾问 ID
     */
    public String agentId;

    /**
     * 楼盘名称
     */
    public String resblockName;

    /**
     * 楼盘 ID
     */
    public String projectId;

    /**
     * 户型的类型：1=普通
     */
    public String buildType;

    /**
     * 户型的名称
     */
    public String buildTypeName;

    /**
     * vr 地址
     */
    public String vrUrl;

    /**
     * 楼盘经理名称
     */
    public String managerName;

    /**
     * 机构名称
     */
    public String orgName;

    /**
     * 指派顾问ID
     */
    public String consultantId;

    /**
     * 客源ID
     */
    public String customerId;
}
