/*
 * Serializable distance option made of display text and an integer value.
 */
package com.torneza.business_house_center.house.hosue_map_v2.view.filter.bean;

import java.io.Serializable;

public class MapNewHouseNearbyVo implements Serializable {
    public String text;
    public int value;
}
