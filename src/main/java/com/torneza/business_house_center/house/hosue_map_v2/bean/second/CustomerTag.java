/*
 * Serializable listing tag for a second-hand house: label text plus background, border and text
 * colours.
 */
package com.torneza.business_house_center.house.hosue_map_v2.bean.second;

import java.io.Serializable;

/**
 * 房源标签
 */
public class CustomerTag implements Serializable {

    private static final long serialVersionUID = 5491091557544621824L;

    public String name;
    public String backgroundColor;
    public String borderColor;
    public String color;
}
