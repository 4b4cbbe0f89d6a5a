/*
 * Matched-customer list entry: the customer's identity, phones, feedback choices and
 * recommendation text. NewReportParams builds its phone list from phoneList followed by
 * backupPhone. backupPhoneIsEnable starts at 1, so a bean that never sets it reads as usable.
 */
package com.torneza.business_house_center.house.model;

import com.torneza.newlink.libcore.model.bean.PhoneWrap;

import java.io.Serializable;
import java.util.List;

/**
 * 匹配客源列表条目基本信息
 */
public class NewHouseMatchCustomerBean implements Serializable {

    public String customerId;
    public String agentId;
    public String name;
    public String showType;//customer： 客户 counselor- 置业顾问 agent-自己
    public String matchLevel;// 97-优质潜在客户，98-潜在客户，99-客户，100-意向客户，F-意向报备
    public List<PhoneWrap> phoneList;
    public String backupPhone;
    public String backupName;
    public String recommendId;//推荐反馈时使用
    public String feadbackType;
    public String feadbackExt;
    public List<CheckReason> feadbackReason;
    public int intention;//反馈的意向
    public int backupPhoneIsEnable = 1;//默认返回可用
    public String custDesc;
    public String recommendReason;//推荐理由
    public String projectName;
    public String nhCustomerId;
    public boolean isNhPrivate = false;//false-或者不传，代表从新房通用库中录入，true-楼盘独立库
    public String custRank;//cust_rank客户等级 0非新客  1新客

    /**
     * One feedback reason, with a title and a checked flag for the user's choice.
     */
    public static class CheckReason implements Serializable {
        public boolean isChecked;
        public String title;

    }
}
