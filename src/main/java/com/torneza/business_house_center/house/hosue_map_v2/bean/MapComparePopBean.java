/*
 * Plain holder of a type, a guide title and description, and an int show_guide flag.
 */
package com.torneza.business_house_center.house.hosue_map_v2.bean;

public class MapComparePopBean {
    public String type;
    public String guide_title;
    public String guide_desc;
    public int show_guide;
}
