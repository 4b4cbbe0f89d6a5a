/*
 * Plain data holder for one store: float coordinates plus display fields kept as strings.
 */
package com.torneza.newlink.storemap.bean;

public class ShopPoi {
    public float lat;
    public float lng;
    public String name;
    public String address;
    public String salemanName;
    public String agentNum;
    public String visitCount;
    public String ctime;

}
