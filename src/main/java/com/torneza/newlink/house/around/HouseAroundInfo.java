/*
 * Carries the house name, address, coordinates and first category index into the detail screen as
 * one extra.
 */
package com.torneza.newlink.house.around;

import java.io.Serializable;

public class HouseAroundInfo implements Serializable {
    public String address;
    public String resblockName;
    public double longitude;
    public double latitude;
    public int curPosition;
}
