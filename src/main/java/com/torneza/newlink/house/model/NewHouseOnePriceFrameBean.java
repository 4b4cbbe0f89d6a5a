/*
 * Describes one floor-plan group of the price info: names, keys, counts, min and max price and
 * area, all held as strings, so numeric use needs parsing.
 */
package com.torneza.newlink.house.model;

import java.io.Serializable;

public class NewHouseOnePriceFrameBean implements Serializable {

    private static final long serialVersionUID = -8193149040466224212L;


    public String name;
    public String frameNameKey;
    public String allNum;
    public String frameStyleKey;
    public String priceMin;
    public String sale;
    public String saledNum;
    public String saleStatusTxt;
    public String priceMax;
    public String buildArea;
    //面积信息
    public String showAreaDesc;
    public String filterName;
    public String structure;
    public String img;

}
