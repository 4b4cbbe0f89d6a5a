package com.torneza.business_house_center.house.model;

import com.google.gson.annotations.SerializedName;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;

import java.io.Serializable;
import java.util.List;

/**
 * 客源基本信息
 *
 */
public class CustomerBaseInfo implements Serializable {

    /**
     * Fixed UID so serialized instances stay readable if the class changes.
     */
    private static final long serialVersionUID = 1404889919228770789L;

    public String customerId;
    /**
     * Parsed from either "name" or "customerName".
     */
    @SerializedName(value = "name",alternate = "customerName")
    public String name;
    public int sex;//性别(1:男;2:女)
    public int backPersonSex;//回访人性别
    public String backPersonName;//回访人
    public String backPersonPhone;//回访人电话
    public String maritalStatus;//婚姻状态(1:单身；2:见家长；3:谈婚论嫁)
    public String hasRetired;//是否退休(0 没有;1 有)
    /**
     * Numeric timestamp; the unit is not fixed here.
     */
    public long entrustTime;//开始委托日期
    public String hasQuality;//是否拥有优质房源
    public String age;//年纪
    public List<String> tags;// 标签

    /**
     * 客户意向等级：1-A 2-B 3-C 4-D 5-5 6-E 7-F 8-G
     */
    public int intention;

    /**
     * 推荐状态（1：未推荐 2：推荐中 3：面议）
     */
    public int recommendStatus;

    /**
     * 判断该房源需要显示A,B,C,D,E,F,G中的哪个,1-7
     */
    public int status;
    public String houseStatus;//房源状态
    public String address;//现居地
    public List<PhoneWrap> phone;

}
