/*
 * Mutable holder of a new shop's fields, all kept as strings, which createStore turns into request
 * parameters.
 */
package com.torneza.newlink.fjh.company.store.addstore.viewmodel;

public class CreateShopBean {
    public String lat;
    public String lng;
    public String agent_id;
    public String address;
    public String address_city_id;
    public String address_district_id;
    public String fxs_code;
    public String sell_status;
    public String shop_code;
    public String shop_name;
    public String shop_type;
    public String zones;
}
