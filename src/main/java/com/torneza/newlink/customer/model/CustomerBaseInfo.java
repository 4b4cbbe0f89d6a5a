package com.torneza.newlink.customer.model;

import com.google.gson.annotations.SerializedName;
import com.torneza.newlink.customer.model.request.DealCommentInfo;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;

import java.io.Serializable;
import java.util.List;

public class CustomerBaseInfo implements Serializable {
    private static final long serialVersionUID = 1404889919228770789L;


    public String customerId;

    /**
     * Reads either name or customerName from JSON. If both appear, Gson keeps the last one it
     * sees.
     */
    @SerializedName(value = "name", alternate = {"customerName"})
    public String name;

    public int sex;

    public long entrustTime;

    public String age;

    public String maritalStatus;

    public String hasQuality;

    public String hasRetired;

    public String houseStatus;

    public List<String> tags;

    /**
     * Each number carries its own enabled flag through PhoneWrap.
     */
    public List<PhoneWrap> phone;

    public String address;

    public int intention;

    /**
     * 推荐房源收藏客户状态
     * 1：未推荐房源/未收藏不推荐房源/未收藏待看房源
     * 2：推荐房源/收藏不推荐/未收藏待看房源
     * 3：未推荐房源/未收藏不推荐/收藏待看房源
     */
    public int status;

    /**
     * 房源推荐
     * 1：已推荐
     * 2：未推荐
     */
    public int recommendStatus;

    public String backPersonName;

    public String backPersonPhone;

    /**
     * Sex is given for the person on record as well as for the customer.
     */
    public int backPersonSex;

    /**
     * Whether the customer has been assigned (是否已分配).
     */
    public boolean allocStatus;

    public long lastMaintainTime;

    /**
     * Days since the last maintenance (xx天未维护); compared with remindDays.
     */
    public int notMaintainDay;

    public int remindDays;

    public String maintainProcess;

    /**
     * Name of the agent who brought in this customer.
     */
    public String fromRealAgentName;

    public int backPersonPhoneIsEnable;

    /**
     * Commission (记佣) information of the deal.
     */
    public DealCommentInfo deal_comment_info;

}
