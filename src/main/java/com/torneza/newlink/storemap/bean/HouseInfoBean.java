/*
 * Holds one house entry: text fields, integer flags, float coordinates and a list of named tags.
 */
package com.torneza.newlink.storemap.bean;

import java.util.List;

public class HouseInfoBean {
    public String pid;
    public String name;
    public int isShowShopBtn;
    public int isFocus;
    public String address;
    public String referAvgPrice;
    public String referTotalPrice;
    public String focusRange;
    public String coopEndTime;
    public String openDate;
    /**
     * Coordinates are floats here, while ShopParamsBean carries them as strings.
     */
    public float lng;
    public float lat;
    public List<Tag> tags;

    public static class Tag {
        public String name;
    }
}
