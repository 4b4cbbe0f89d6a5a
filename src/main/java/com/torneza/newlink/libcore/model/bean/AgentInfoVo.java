/*
 * Serializable data holder for an agent's profile, filled by Gson or by code, with no behavior of
 * its own.
 */
package com.torneza.newlink.libcore.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 经纪人信息实体类
 */
public class AgentInfoVo implements Serializable {

    public static final String TAG = "AgentInoVo";

    /**
     * Gson fills this field from either an "id" or a "userId" key, so both response shapes land in
     * the same place.
     */
    @SerializedName(value = "id", alternate = {"userId"})
    public String id;
    public String name;
    public String mobile;
    public String positionName;
    @Deprecated
    public int positionType = 0;
    public String addInfo;
    @Deprecated
    public String usercode;
    public String cityCode;
    public String compCode;
    /**
     * Gson accepts either "avatar" or "headImg" for this field, in the same way as id.
     */
    @SerializedName(value = "avatar", alternate = {"headImg"})
    public String avatar;
    public String orgName;
    public String email;
    public String cityName;
    public int verifyStatus;// 认证状态  0全部 1未认证 2认证中 3认证不通过 4已认证
    public boolean self;
    public boolean unMarkVocation;  //是否屏蔽使用经纪人认证功能 true：屏蔽
    public String positionCode;//职位代码 3 经纪人
    public String displayMobile;//手机号码
    public String remark;//备注
    public String homePhone;//固话
    public String level;
    public String sex;
    public String compPhone;
    public boolean blockStatus;//屏蔽状态 (blockStatus 为 true，代表被屏蔽了)
    public int type; //类型 1 离职（已屏蔽）2 已屏蔽 3 一直未联系
    public int vocationType;  //1是离职、2是黑名单、4正常、5未联系
    public String firstChatTime; //首次沟通时间
}
