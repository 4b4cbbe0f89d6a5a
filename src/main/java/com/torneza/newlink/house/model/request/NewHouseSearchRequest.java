package com.torneza.newlink.house.model.request;

import java.io.Serializable;

/**
 * desc 楼盘列表条件搜索请求参数 <br/>
 */
public class NewHouseSearchRequest implements Serializable {

    /**
     * 筛选城市
     */
    public String resblockCityId;
    
    /**
     * 1表示新房，2表示二手房，3表示租房，4表示商铺，5表示新房一起搜
     */
    public int type = 5;

    /**
     * 用户输入的搜索条件
     */
    public String query;

    /**
     * 用户定位经度
     */
    public String longitude;

    /**
     * 用户定位纬度
     */
    public String latitude;

    /**
     * 排序方式
     */
    public String sort;

    /**
     * 是否为合作楼盘
     */
    public String isCooperate = "2";

    /**
     * 最低均价
     */
    public String minPrice;

    /**
     * 最高均价
     */
    public String maxPrice;

    /**
     * 户型 （传ID）
     */
    public String room;

    /**
     * 供销状态 （供传ID）
     */
    public String soldState;

    /**
     * 状态方式（例如：免看房或带看房等）
     */
    public String stateFunction;

    /**
     * 特色标签 （供传ID）
     */
    public String specialCharact;

    /**
     * 距离范围，公里数
     */
    public String distance;

    /**
     * 附近地铁
     */
    public String subway;

    /**
     * 单次获取条数
     */
    public int limit;

    /**
     * 跳过多少条记录，从0开始，默认为0
     */
    public int offset;

    public String area; // 面积
}
