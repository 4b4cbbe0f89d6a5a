/*
 * Holds one customer matched to a project: ids, match and rank texts, feedback type and reasons, a
 * backup contact and a phone list.
 */
package com.torneza.newlink.house.model;

import com.torneza.newlink.libcore.model.bean.PhoneWrap;

import java.io.Serializable;
import java.util.List;

public class NewHouseMatchCustomerBean implements Serializable {

    public String customerId;



    public String matchLevel;

    public String projectName;
    public String nhCustomerId;
    public String recommendId;
    public String recommendReason;

    public String custDesc;
    public String agentId;
    public String name;
    public String showType;

    public String feadbackType;
    public String feadbackExt;
    public boolean isNhPrivate;



    public String custRank;

    public int intention;
    public String backupName;
    public String backupPhone;
    /**
     * Starts at 1 on construction and keeps that value unless something assigns another.
     */
    public int backupPhoneIsEnable = 1;





    public List<PhoneWrap> phoneList;

    /**
     * 失败的原因集合
     */
    public List<CheckReason> feadbackReason;

    /**
     * Each reason carries its own isChecked flag, so selection state lives in the list entries.
     */
    public static class CheckReason implements Serializable {

        public String title;
        /**
         * 原因是否被选中
         */
        public boolean isChecked;
    }
}
