/*
 * Groups the units of one building, floor and unit as a list of HouseBean entries.
 */
package com.torneza.newlink.house.model;

import java.io.Serializable;
import java.util.List;

public class DynamicSaleBean implements Serializable {


    public String ban_name;
    public String floor;
    public String unit;
    public List<HouseBean> house;

    /**
     * Every field here is a String, including area, price and sell_status, so numeric use needs
     * parsing by the caller.
     */
    public static class HouseBean implements Serializable {

        public String house_id;
        public String name;
        public String area;
        public String frame_name;
        public String frame_style;
        public String price;

        public String sell_status;
    }





}
