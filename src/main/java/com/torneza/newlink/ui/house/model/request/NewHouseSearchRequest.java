package com.torneza.newlink.ui.house.model.request;

import java.io.Serializable;

/**
 * Search filter parameters sent as request fields; multi-value filters use "|" between codes, as
 * the existing comments show, and limit/offset page the results.
 */
public class NewHouseSearchRequest implements Serializable {

    public String query;//关键词
    public String minPrice;//均价小边界
    public String maxPrice;//均价大边界
    public String room;//户型1|2为1居、2居
    public String area;//面积1|2为50以下、50-90
    public String soldState;//销售状态1|2为待售、在售
    public String specialCharact;//楼盘标签
    public String stateFunction;//特色功能
    public int limit;
    public int offset;
    public String sort;//排序
    public String distance;//距离
    public String longitude;//周边搜索的经纬
    public String latitude;
    public String subway;//地铁，地铁站id
    public String resblockCityId;
    public int type = 5;//list type 5:全部
    public String isCooperate="2";//1为经济人行情、2为全部行情
}
