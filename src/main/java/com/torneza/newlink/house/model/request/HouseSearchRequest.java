/*
 * Query parameters for the project search: one string field per filter, plus size and offset for
 * paging. reset clears the filter fields while keeping the type, the paging and a few other
 * fields.
 */
package com.torneza.newlink.house.model.request;

import java.io.Serializable;

public class HouseSearchRequest implements Serializable {
    /**
     * type defaults to 5.
     */
    public int type = 5;
    public String query;
    public String property_type;
    public String tags;
    public String sell_status;
    public String subway;
    public String distance;
    public String latitude;
    public String longitude;
    public String duty_resblock;
    public String lines;
    public String area;
    public String price_unit_ranges;
    public String price_total_ranges;
    public String room_count_list;
    public String open_time;
    public String decoration;
    public String sort_field;
    public String sort_type;
    public int size;
    public int offset;
    public int clue_source_type;
    public String resblock_city_id;
    public String status;

    /**
     * Sets each listed filter to an empty string rather than null. It leaves type, size, offset,
     * clue_source_type, resblock_city_id and status unchanged, so those carry over into the next
     * search.
     */
    public void reset(){
        query = "";
        property_type = "";
        tags = "";
        sell_status = "";
        subway = "";
        area = "";
        distance = "";
        latitude = "";
        longitude = "";
        price_unit_ranges = "";
        price_total_ranges = "";
        room_count_list = "";
        sort_field = "";
        sort_type = "";
        duty_resblock = "";
        lines = "";
        open_time = "";
        decoration = "";
    }
}
