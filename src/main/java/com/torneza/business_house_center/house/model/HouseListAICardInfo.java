/*
 * AI card attached to a house list, giving a type, a tab route and an image url.
 */
package com.torneza.business_house_center.house.model;

public class HouseListAICardInfo {

    /**
     * 类型:1-图库
     * */
    public int type;
    /**
     * 顶部TAB页面路由:0-AI看房
     * */
    public int cutPoint;
    public String imageUrl;
}
