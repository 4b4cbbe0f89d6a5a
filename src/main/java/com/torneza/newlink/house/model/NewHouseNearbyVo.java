/*
 * Pairs a display text with an int value for one nearby option.
 */
package com.torneza.newlink.house.model;

import java.io.Serializable;

public class NewHouseNearbyVo implements Serializable {


    public String text;
    public int value;
}
