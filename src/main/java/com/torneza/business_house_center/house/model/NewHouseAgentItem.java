package com.torneza.business_house_center.house.model;

import com.torneza.newlink.libcore.view.flowlayout.FlowTagItem;

import java.io.Serializable;

/**
 * Extends FlowTagItem so an agent can be shown directly as a tag in a flow layout, and it stays
 * Serializable for passing between screens.
 */
public class NewHouseAgentItem extends FlowTagItem implements Serializable {

    public String id;
    public String usercode;//	string	老系统UC 用户代码，新系统为 null
    public String compCode;//	string	企业代码
    public int type;//	int	置业顾问、销售经理、置业经理、项目营业总监
    public String level;//	string	当前经纪人等级，如:经纪人、助理经纪人等
    public String mobile;//	string	经纪人展示号码
    public String homePhone;//	string	经纪人暗号
    public String compPhone;//	string	经纪人400额外拨打号码
    public String avatar;//	string	经纪人头像
    public String sex;//		经纪人性别
    public float ratio;//		经纪人好评率
    public String cityCode;//		经纪人所在城市
    public String cityName;
    public String positionCode;//		职位code
    public String positionName;//		职位名称
    public String orgName;//		机构名
    public String email;
    /**
     * Decides how a call is placed: 1 dials through the new virtual number, 0 uses homePhone as
     * the hidden code.
     */
    public int isVirtualPhone;//		呼叫虚拟通方式 1-新虚拟通号 0-暗号

}
