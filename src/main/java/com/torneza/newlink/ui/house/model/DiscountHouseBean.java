/*
 * Serializable public-field record for one discounted house entry. It holds image, frame name and
 * detail, size, present and original prices, sell status, and house and resblock numbers.
 */
package com.torneza.newlink.ui.house.model;

import java.io.Serializable;

public class DiscountHouseBean implements Serializable {

    public String image;
    public String frameName;
    public double size;
    public String houseNum;
    public double presentPrice;
    public double oriPrice;
    public int sellStatus;
    public String resblockNum;
    public String frameDetail;

}
