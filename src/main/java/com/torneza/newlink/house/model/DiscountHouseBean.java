/*
 * Holds one discounted unit; the two prices and the size are doubles and sellStatus is an int, so
 * unset ones stay 0 rather than null.
 */
package com.torneza.newlink.house.model;

import java.io.Serializable;

public class DiscountHouseBean implements Serializable {

    public String image;
    public String houseNum;
    public String frameDetail;
    public String frameName;
    public double oriPrice;
    public double presentPrice;
    public double size;
    public String resblockNum;
    public int sellStatus;
}
