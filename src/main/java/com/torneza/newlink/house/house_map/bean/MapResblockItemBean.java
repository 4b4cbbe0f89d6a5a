/*
 * Serializable record of one resblock grouped under a map item, with every field held as a string,
 * including the status and focus flags.
 */
package com.torneza.newlink.house.house_map.bean;

import java.io.Serializable;

public class MapResblockItemBean implements Serializable {
    public String resblock_id;
    public String project_id;
    public String description;
    public String unit_price;
    public String property_type;
    public String property_type_name;
    public String b_status;
    public String is_focus;
}
