/*
 * Sales table slice for one floor and unit of a building, with a list of its houses; every house
 * value, including price and area, is kept as a string.
 */
package com.torneza.business_house_center.house.model;

import java.io.Serializable;
import java.util.List;

public class DynamicSaleBean implements Serializable {

    public String floor;
    public String unit;
    public String ban_name;
    public List<HouseBean> house;

    public static class HouseBean implements Serializable {
        public String house_id;
        public String price;
        public String sell_status;
        public String area;
        public String frame_style;
        public String frame_name;
        public String name;
    }

}
