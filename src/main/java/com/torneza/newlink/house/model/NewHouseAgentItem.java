package com.torneza.newlink.house.model;

import com.torneza.newlink.libcore.view.flowlayout.FlowTagItem;

import java.io.Serializable;

/**
 * Inherits the FlowTagItem fields as well, so it can be handed straight to flow-layout tag views.
 */
public class NewHouseAgentItem extends FlowTagItem implements Serializable {
    /**
     * 经纪人唯一id
     */
    public String id;

    /**
     * Type and ratio are plain numbers, and no range for them is checked here.
     */
    public int type;//人员类型

    public float ratio;//人员比例

    /**
     * 经纪人ID
     */
    public String usercode;
    /**
     * 所在岗位
     * PARTNER_MARKET_MANAGER-合作市场经理
     * general_user-普通用户
     * INTERNAL_MARKET_MANAGER-内部市场经理
     * PRODUCT_OPERATION_MANAGER-产品运营经理
     * NewHouseBizdev-新房BD
     * ADM_AGENT-中介管理人员
     * AGENT-经纪人
     * DejiaAppManager-得家APP管理
     * PARTNER_MARKET_SPECIALIST-合作市场专员
     * NEWHOUSE_OPERATION-新房_运营
     * DejiaWeChatNumberManager-得家微信号管理
     */
    public String positionCode;

    /**
     * 所在岗位名称
     */
    public String positionName;
    /**
     * 当前门店编码
     */
    public String compCode;
    /**
     * 当前门店名称
     */
    public String orgName;
    /**
     * 用户头像
     */
    public String avatar;
    /**
     * 经纪人性别 0:男
     */
    public String sex;
    /**
     * 所属城市编码
     */
    public String cityCode;
    /**
     * 所属城市名称
     */
    public String cityName;

    /**
     * 经纪人级别
     */
    public String level;

    /**
     * 公司电话
     */
    public String compPhone;

    /**
     * 办公电话
     */
    public String homePhone;

    /**
     * 手机号码
     */
    public String mobile;
    /**
     * 电子邮箱
     */
    public String email;
}
