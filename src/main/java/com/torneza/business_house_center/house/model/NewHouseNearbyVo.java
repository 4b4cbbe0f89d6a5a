/*
 * Integer value paired with its label, held in NewHouseAreaSubwayVo.distance.
 */
package com.torneza.business_house_center.house.model;

import java.io.Serializable;

public class NewHouseNearbyVo implements Serializable {

    public int value;
    public String text;
}
