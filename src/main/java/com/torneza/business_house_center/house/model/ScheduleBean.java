/*
 * Serializable record of one scheduled visit: its time, a status code with its text, the project
 * and the people involved, a tab for the list page to open and a VR link. It only stores fields;
 * every value is a String with no defaults.
 */
package com.torneza.business_house_center.house.model;

import java.io.Serializable;

public class ScheduleBean implements Serializable{

    /** 看房时间 */
    public String visitTime;
    /** 状态 */
    public String status;
    /** 状态描述 */
    public String statusTxt;
    /** 房源名称 */
    public String resblockName;
    /** 置业顾问ID */
    public String consultantId;
    /** 楼盘ID */
    public String projectId;
    /** 销售顾问ID */
    public String agentId;
    /** 客户姓名 */
    public String customerName;
    /** 客户电话 */
    public String customerPhone;
    /** 列表页要跳转的tab */
    public String realTimeTab;
    /** 销售顾问名字 */
    public String managerName;
    /** 公司名字 */
    public String orgName;
    /** 销售顾问电话 */
    public String agentPhone;
    /** 看房类型 */
    public String buildType;
    /** 看房类型名字 */
    public String buildTypeName;
    /** VR链接 */
    public String vrUrl;

    public String customerId;

    public String orderId;
}
