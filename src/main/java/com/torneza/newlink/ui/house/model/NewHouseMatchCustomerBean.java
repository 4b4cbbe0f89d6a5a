/*
 * Serializable public-field record of one customer matched to a new-house project. It holds ids,
 * name, rank, descriptive texts, phone list, backup contact and feedback data. ReportRequestInfo
 * reads its customerId, name, phoneList and backupPhone to build a request.
 */
package com.torneza.newlink.ui.house.model;

import com.torneza.newlink.libcore.model.bean.PhoneWrap;

import java.io.Serializable;
import java.util.List;

public class NewHouseMatchCustomerBean implements Serializable {

    public String agentId;
    public String customerId;
    public String custRank;
    public String name;
    public boolean isNhPrivate;
    public int intention;

    /**
     * 可推荐意向客户标签，用于描述意向客户
     */
    public String custDesc;

    /**
     * 推荐理由
     */
    public String recommendReason;

    /**
     * 匹配度
     */
    public String matchLevel;

    public String projectName;

    public String nhCustomerId;

    public List<PhoneWrap> phoneList;

    public List<CheckReason> feadbackReason;
    public String feadbackType;

    /**
     * Starts at 1, and keeps that value when the data never sets it.
     */
    public int backupPhoneIsEnable = 1;

    public String backupName;

    public String backupPhone;

    public String feadbackExt;
    // 客源类型
    public String showType;

    public String recommendId;

    /**
     * One feedback reason shown as a choice, with a flag for whether it is checked.
     */
    public static class CheckReason implements Serializable {
        public String title;
        public boolean isChecked;
    }
}
