package com.torneza.newlink.house.model.request;

import java.io.Serializable;

/**
 * desc 楼盘sug接口请求参数 <br/>
 */
public class HousesSugSearchRequest implements Serializable {

    /**
     * 楼盘类型
     */
    public int type;

    /**
     * 模糊搜的关键词
     */
    public String query;

    /**
     * 楼盘所在城市（地图找房按工作城市搜）
     */
    public String resblock_city_id;

    /**
     * 经纪人当前城市
     */
    public String city_id;

}
