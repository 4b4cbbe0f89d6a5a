/*
 * Plain holder for one popup entry: an id and its display title.
 */
package com.torneza.business_house_center.house.hosue_map_v2.view.pop;

public class PopMenuItem {
    //itemId
    public int itemId;
    // 标题
    public String title;
}
