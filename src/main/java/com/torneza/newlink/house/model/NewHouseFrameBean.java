/*
 * Describes one floor plan, with size and total price as doubles, counts and image links as
 * strings, a tag list and a selected flag.
 */
package com.torneza.newlink.house.model;

import java.io.Serializable;
import java.util.List;

public class NewHouseFrameBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public double size;
    public String face;
    public String rooms;
    public double totalPrice;
    public String frameId;
    public String images;
    public String vrCover;
    public String onSaleNum;
    public String areaDesc;


    public List<String> tags;


    public String vrUrl;

    public String soldState;
    public boolean selected;

}
