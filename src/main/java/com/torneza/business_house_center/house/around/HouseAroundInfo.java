/*
 * Serializable holder of a property's coordinates, name, address and starting category index,
 * passed as an intent extra.
 */
package com.torneza.business_house_center.house.around;

import java.io.Serializable;

/**
 * 房源周边信息
 */
public class HouseAroundInfo implements Serializable {
    public double latitude;
    public double longitude;
    public int curPosition;
    public String address;
    public String resblockName;

}
