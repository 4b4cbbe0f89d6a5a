/*
 * Serializable item holding ids, status, property type, description, unit price and a focus
 * marker, all kept as Strings, including is_focus.
 */
package com.torneza.business_house_center.house.hosue_map_v2.bean;

import java.io.Serializable;

public class MapHouseItemBean implements Serializable {
    public String resblock_id;
    public String project_id;
    public String b_status;
    public String property_type;
    public String description;
    public String unit_price;
    public String is_focus;
    public String property_type_name;
}
