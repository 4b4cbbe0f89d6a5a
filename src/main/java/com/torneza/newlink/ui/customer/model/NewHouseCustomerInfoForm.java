/*
 * A serializable input form for a new-house customer's profile: name, sex, a PhoneForm list that
 * starts empty, back person details, delegation levels, system and custom tags, intention,
 * purchase qualification bounds, recommender, ext text, several profile codes, a list of
 * NewHouseCustomerDemandForm demands and household-register address data. copy takes a chosen
 * subset of fields from another form into this one.
 */
package com.torneza.newlink.ui.customer.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewHouseCustomerInfoForm implements Serializable {

    private static final long serialVersionUID = -8251429370414518460L;
    /**
     * 信息部分:姓名
     */
    public String name;
    /**
     * 信息部分:性别
     */
    public int sex;
    /**
     * 信息部分:手机号 电话集合
     */
    public List<PhoneForm> phone = new ArrayList<PhoneForm>();
    /**
     * 代报人电话
     */
    public String backPhone;
    /**
     * 代报人姓名
     */
    public String backName;
    /**
     * 代报人性别
     */
    public int backSex;
    /**
     * 委托等级
     */
    public String delegateFirstLevel;
    /**
     * 委托等级
     */
    public String delegateSecondLevel;
    /**
     * 系统标签，多选
     */
    public List<String> sysTags;
    /**
     * 备注
     */
    public String remark;
    /**
     * 房源信息
     */
    public List<NewHouseCustomerDemandForm> customerDemandList;
    /**
     * 自定义标签，多选
     */
    public List<String> customTags;
    /**
     * 意向等级
     */
    public int intention;
    /**
     * 最低购房资格
     */
    public int minAvailablePurchase;
    /**
     * 最高购房资格
     */
    public int maxAvailablePurchase;

    /**
     * 推荐/合作经纪人
     */
    public int recommendType;

    /**
     * 推荐/合作经纪人
     */
    public String recommendId;

    /**
     * 拓展字段
     */
    public String ext;

    /**
     * These codes start at -1 before any value is chosen, except retired, which starts at 0.
     */
    public int age = -1;
    public int haveRoomNum = -1;
    public int propertyStatus = -1;
    public int maritalStatus = -1;
    public int childrenStatus = -1;
    public int retired = 0;
    public int qualification = -1;

    /* 户籍属地联动数据：开始-------------------------------------------------------------------------------------------------------------- */

    public AddressInfo addressInfo;

    //联动数据特殊处理
    public HashMap<Integer, List<Integer>> selectAdress;

    /* 户籍属地联动数据：结束-------------------------------------------------------------------------------------------------------------- */


    public void copy(NewHouseCustomerInfoForm form) {
        // Copies name, sex, phones, the back person's data, both delegation levels, tags,
        // intention, purchase bounds, haveRoomNum and maritalStatus. It leaves remark,
        // customerDemandList, recommendType, recommendId, ext, age, propertyStatus,
        // childrenStatus, retired, qualification and the address data as they were. The argument
        // must be non-null.
        this.name = form.name;
        this.sex = form.sex;
        // Lists are assigned by reference, so after copy both forms share the same phone, sysTags
        // and customTags lists, and a change made through one form shows in the other.
        this.phone = form.phone;
        this.backName = form.backName;
        this.backSex = form.backSex;
        this.backPhone = form.backPhone;
        this.delegateFirstLevel = form.delegateFirstLevel;
        this.delegateSecondLevel = form.delegateSecondLevel;
        this.sysTags = form.sysTags;
        this.customTags = form.customTags;
        this.intention = form.intention;
        this.minAvailablePurchase = form.minAvailablePurchase;
        this.maxAvailablePurchase = form.maxAvailablePurchase;
        this.haveRoomNum = form.haveRoomNum;
        this.maritalStatus = form.maritalStatus;
    }


    @Override
    public String toString() {
        // Leaves out remark, the recommend fields, ext, age, propertyStatus, childrenStatus,
        // retired, qualification and the address data.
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
