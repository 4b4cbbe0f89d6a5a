/*
 * Groups shop query parameters as strings, coordinates included.
 */
package com.torneza.newlink.storemap.bean;

public class ShopParamsBean {
    public String indicator_id;
    public String lat;
    public String lng;
    public String scale;
    public String status_id;
    public String city_code;
    public String city;
    public String saleman_id;
    public String level_id;
    public String key;
}
