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

}
