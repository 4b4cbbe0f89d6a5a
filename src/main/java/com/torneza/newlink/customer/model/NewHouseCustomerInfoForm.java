/*
 * Collects a customer's editable profile, purchase range, tags, contacts and demands in public
 * fields that form code reads and writes directly. copy pulls a fixed subset of fields from
 * another form onto this one, and toString prints a similar subset.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewHouseCustomerInfoForm implements Serializable {
    private static final long serialVersionUID = -8251429370414518460L;

    public int maxAvailablePurchase;
    public int minAvailablePurchase;
    public String delegateSecondLevel;
    public List<String> customTags;
    public List<String> sysTags;
    /**
     * Starts at -1 rather than Java's default 0, as do the other -1 fields below, so a form nobody
     * filled holds -1 there while the unset plain ints hold 0.
     */
    public int qualification = -1;

    public int intention;
    public int retired;
    public List<NewHouseCustomerDemandForm> customerDemandList;
    public String ext;

    public String customerId;
    public String name;

    public int sex;
    /**
     * Starts as an empty list, so a new form never has a null phone list, but copy replaces it
     * with the source's list, which may be null.
     */
    public List<PhoneForm> phone = new ArrayList<>();
    public AddressInfo addressInfo;
    public String backPhone;
    public String backName;
    public int backSex;
    public String delegateFirstLevel;

    public int maritalStatus = -1;
    public int childrenStatus = -1;
    public int age = -1;
    public int haveRoomNum = -1;
    public int propertyStatus = -1; //产权

    public HashMap<Integer, List<Integer>> selectAdress;
    public String remark;
    public int recommendType;
    public String recommendId;

    /**
     * dataBean must not be null. Only the fields assigned below change; customerId, qualification,
     * age, childrenStatus, propertyStatus, addressInfo, customerDemandList and the rest keep this
     * form's values. The phone, sysTags and customTags lists are shared with dataBean rather than
     * duplicated, so adding to one form's list also changes the other's.
     */
    public void copy(NewHouseCustomerInfoForm dataBean) {
        this.name = dataBean.name;
        this.sex = dataBean.sex;
        this.phone = dataBean.phone;
        this.backName = dataBean.backName;
        this.backSex = dataBean.backSex;
        this.backPhone = dataBean.backPhone;
        // Each delegate level takes the source's matching level.
        this.delegateFirstLevel = dataBean.delegateFirstLevel;
        this.delegateSecondLevel = (dataBean.delegateSecondLevel);
        this.sysTags = dataBean.sysTags;
        this.customTags = dataBean.customTags;
        this.intention = dataBean.intention;
        this.minAvailablePurchase = dataBean.minAvailablePurchase;
        this.maxAvailablePurchase = dataBean.maxAvailablePurchase;
        this.haveRoomNum = dataBean.haveRoomNum;
        this.maritalStatus = dataBean.maritalStatus;
    }

    public NewHouseCustomerInfoForm() {

    }

    @Override
    public String toString() {
        // Prints the fields copy handles plus customerDemandList; customerId, age and the other
        // unlisted fields do not appear.
        return "NewHouseCustomerInfoForm{" +
                "name='" + name + '\'' +
                ", sex=" + sex +
                ", phone=" + phone +
                ", backPhone='" + backPhone + '\'' +
                ", backName='" + backName + '\'' +
                ", backSex=" + backSex +
                ", delegateFirstLevel='" + delegateFirstLevel + '\'' +
                ", delegateSecondLevel='" + delegateSecondLevel + '\'' +
                ", sysTags=" + sysTags +
                ", customTags=" + customTags +
                ", intention=" + intention +
                ", minAvailablePurchase=" + minAvailablePurchase +
                ", maxAvailablePurchase=" + maxAvailablePurchase +
                ", haveRoomNum=" + haveRoomNum +
                ", maritalStatus=" + maritalStatus +
                ", customerDemandList=" + customerDemandList +
                '}';
    }
}
