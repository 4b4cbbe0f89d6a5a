/*
 * Mutable, serializable set of search and filter parameters for a house list query, almost all
 * held as strings. A new instance starts with type 30 and every other field null or zero. reset()
 * clears the filter strings to empty so one instance can be reused across searches, while its
 * paging and id fields keep their values.
 */
package com.torneza.business_house_center.house.model.request;

import java.io.Serializable;

public class HouseSearchRequest implements Serializable {


    /**
     * 查询类型，不同的type代表查询不同的房源
     */
    public int type = 30;

    /**
     * 房源列表状态
     */
    public String status;

    public String query;

    public String station_ids;

    public String quick_tags;

    public String property_type;

    public String tags;

    public String sell_status;

    public String subway;

    public String distance;

    public String area;

    public String latitude;

    public String longitude;

    public String price_unit_ranges;

    public String price_total_ranges;

    public String room_count_list;

    public String duty_resblock;

    public String lines;

    public String work_tags;

    public String open_time;

    public String delivery_time;

    public String decoration;

    public String sunny_grade;

    public String brands;

    public String size_range;

    public String construction_state;

    public int size;

    public int offset;

    public String sug_args;

    public String sort_field;

    public String sort_type;

    public String resblock_city_id;

    public int clue_source_type;

    public String  blockIds;

    /**
     * Sets fields to "" rather than null; type, status, station_ids, quick_tags, work_tags,
     * sug_args, resblock_city_id, clue_source_type, blockIds, bizcircle_ids, size and offset keep
     * their values, so a caller that wants page one must zero offset separately.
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
        sunny_grade = "";
        brands = "";
        size_range = "";
        delivery_time = "";
        construction_state = "";
    }

    public String bizcircle_ids;
}
