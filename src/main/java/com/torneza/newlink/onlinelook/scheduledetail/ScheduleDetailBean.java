/*
 * Serializable detail record of one viewing schedule: customer and consultant, the project as a
 * NewhousesItem, the start time both as text and as a number, register status entries, and order
 * and payment fields.
 */
package com.torneza.newlink.onlinelook.scheduledetail;

import com.torneza.newlink.house.model.NewhousesItem;

import java.io.Serializable;
import java.util.List;

public class ScheduleDetailBean implements Serializable{
    public String statusTxt;
    public int orderShowTab;
    public int vrShowTab;
    public String vrUrl;
    public String customerName;
    public String ucid;
    public String customerId;
    public String projectId;
    public String startTime;
    public String consultantId;
    public String customerUcId;
    public String consultantName;
    public NewhousesItem resblockDetail;
    public int status;
    public List<String> registerIds;
    public List<RegisterStatus> registerStatusList;
    public String centerCustomerId;
    public long startTimeTs;
    public String orderId;
    public String orderTypeDesc;
    public int payShowTab;
    public int isPay;
    public int isPayReserve;
    public String registerText;
    public String dealStatusText;

    /**
     * One register entry, pairing a phone with a numeric status and its display text.
     */
    public static class RegisterStatus implements Serializable {
        public int registerStatus;
        public String phone;
        public String registerStatusTxt;
    }

    /**
     * Unlike the other two classes here, this nested bean does not implement Serializable.
     */
    public static class ShareWechatBean {
        public String smallRoutine;
        public String imgUrl;
        public String accessKey;
        public String title;
    }
}
