package com.torneza.business_house_center.house.model.request;

import java.io.Serializable;

/**
 *   新房搜索筛选列表
 */
public class NewHouseSearchRequest implements Serializable {

    /**
     * 搜索关键词(模糊搜索名称)
     */
    public String query;

    /**
     * 距离(单位:米)
     */
    public String distance;

    /**
     * 地铁站点 ID
     */
    public String subway;

    /**
     * 价格类型
     */
    public String stateFunction;

    /**
     * 户型类型
     */
    public String room;

    /**
     * 特征标签
     */
    public String specialCharact;

    /**
     * 销售状态
     */
    public String soldState;

    /**
     * 建筑面积
     */
    public String area;

    /**
     * 排序字段
     */
    public String sort;

    /**
     * 最低价格
     */
    public String minPrice;

    /**
     * 最高价格
     */
    public String maxPrice;


    /**
     * 纬度
     */
    public String latitude;

    /**
     * 经度
     */
    public String longitude;

    /**
     * 城市编号
     */
    public String resblockCityId;

    /**
     * 获取数量
     */
    public int limit;

    /**
     * 偏移,用作分页
     */
    public int offset;

    /**
     * type ==5 - 新房房源列表 固定
     */
    public int type = 5;

    /**
     * 是否合作，1为合作，2为不合作
     */
    public String isCooperate = "2";

}
