/*
 * Per-floor-plan row of NewHouseOnePriceInfoBean.frames. Every price, area and count is a String,
 * so any sums on priceMin, priceMax, saledNum or allNum need parsing first.
 */
package com.torneza.business_house_center.house.model;

import java.io.Serializable;

public class NewHouseOnePriceFrameBean implements Serializable {

    private static final long serialVersionUID = -8193149040466224212L;
    public String frameStyleKey;
    public String name;
    public String img;
    public String structure;
    public String buildArea;
    public String showAreaDesc;
    public String priceMax;
    public String priceMin;

    public String saledNum;
    public String allNum;
    public String sale;
    public String saleStatusTxt;
    public String frameNameKey;
    public String filterName;

}
