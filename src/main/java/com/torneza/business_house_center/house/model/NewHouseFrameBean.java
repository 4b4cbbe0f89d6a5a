/*
 * Floor-plan entry holding size, total price, tags, VR cover and link, and sale state. It also has
 * a selected flag that marks whether the user picked this plan.
 */
package com.torneza.business_house_center.house.model;

import java.io.Serializable;
import java.util.List;

public class NewHouseFrameBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public String name;
    public String frameId;
    public String rooms;
    public String onSaleNum;

    public double size;
    public String images;
    public double totalPrice;
    public List<String> tags;
    public String areaDesc;
    public String face;
    public String vrCover;
    public String vrUrl;
    public String soldState;

    //	是否被用户选择
    public boolean selected;

}
