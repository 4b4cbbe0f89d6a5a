/*
 * Serializable map row for one second-hand listing: title, image, area, price text and unit price,
 * layout, orientation, listing code and tags, with an add flag that starts true.
 */
package com.torneza.business_house_center.house.hosue_map_v2.bean.second;

import java.io.Serializable;
import java.util.List;

/**
 * 地图二手房列表实体类
 */
public class MapSecondHouseListVo implements Serializable {

    public String title;
    public String titleImage;
    public double buildArea;
    public String totalPriceStr;
    public int unitPrice;
    public String unitType;
    public String orientation;
    public String housedelCode;
    public List<CustomerTag> tags;
    /**
     * 当前是否可以上报地图二手-添加
     */
    public boolean isAddShowing = true;
}
