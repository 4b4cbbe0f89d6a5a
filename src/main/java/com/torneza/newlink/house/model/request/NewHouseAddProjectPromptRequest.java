package com.torneza.newlink.house.model.request;

import java.io.Serializable;

/**
 * desc 新房新建客源项目请求 <br/>
 */
public class NewHouseAddProjectPromptRequest implements Serializable {
    private static final long serialVersionUID = 2644062088779344508L;

    public String query;

    public int type; // 1 新房 ,2 二手房 ,3 租房 ,4 商铺，5 新房一起搜

    public int offset; //跳过多少条记录，从0开始，默认为0

    public int limit; // 单次获取条数

    /**
     * City to search in; the other fields follow HouseRequest's meaning.
     */
    public String search_city_id;
}
