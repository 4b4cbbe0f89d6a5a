/*
 * Wraps one room or picture card together with the strip's link.
 */
package com.torneza.business_house_center.house.house_list.view.special;

public class HouseSpecialDataWrap {
    public HouseSpecialData.SpecialRoomItem roomItem;
    public HouseSpecialData.SpecialPicItem picItem;

    public String specialUrl;
}
