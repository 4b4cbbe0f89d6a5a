package com.torneza.newlink.house.model.request;

import java.io.Serializable;

/**
 * desc 楼盘请求实体 <br/>
 */
public class HouseRequest implements Serializable {
    /**
     * 1表示新房，2表示二手房，3表示租房，4表示商铺，5表示新房一起搜
     */
    public int type;

    /**
     * 楼盘名，模糊搜索，2个字起
     */
    public String query;

    /**
     * 楼盘ID
     */
    public String projectId;

    /**
     * 用户定位经度
     */
    public Double longitude;

    /**
     * 用户定位纬度
     */
    public Double latitude;

    /**
     * 年月
     */
    public String yearMonth;

    /**
     * 分页因子，跳过多少条记录，从0开始，默认为0
     */
    public int offset;

    /**
     * 单次获取条数
     */
    public int limit;
}
