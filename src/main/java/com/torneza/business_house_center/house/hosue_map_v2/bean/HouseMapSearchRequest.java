/*
 * Carries a map search query as public fields: paging ints, filter values kept as Strings and a
 * type number that starts at 15. reset() blanks most filter fields so one instance can be reused
 * for a new search.
 */
package com.torneza.business_house_center.house.hosue_map_v2.bean;

import java.io.Serializable;

/**
 * 功能描述：搜索数据实体
 */
public class HouseMapSearchRequest implements Serializable {

    public int need_follow;
    //起始请求页面
    public int offset;
    //请求大小
    public int size;
    //搜索词
    public String query;
    //区域id
    public String area;
    //经纬度
    public String latitude;
    public String longitude;
    //距离
    public String distance;
    //业务标签
    public String tags;
    //销售状态
    public String sell_status;
    //构建状态
    public String construction_state;
    //物业类型
    public String property_type;
    //开盘时间
    public String open_time;
    //交付时间
    public String delivery_time;
    //地铁
    public String subway;
    //路线
    public String lines;
    //地铁之类的id
    public String station_ids;
    public String resblock_city_id;
    //商圈id列表
    public String bizcircle_ids;
    //单价
    public String price_unit_ranges;
    //总价
    public String  price_total_ranges;
    //房型
    public String room_count_list;

    //房屋状态
    public String status;
    //排序filed
    public String sort_field;
    //排序filed 类型
    public String sort_type;


    //板块id
    public String blockIds;
    //详情中的查询参数 1
    public String id_list;
    //详情中的查询参数 2
    public String duty_resblock;


    //具体字段
    public String decoration;
    public String sunny_grade;
    public String brands;
    public String size_range;
    public String work_tags;
    /**
     * Starts at 15 for each new instance, and reset() leaves it unchanged.
     */
    public int type = 15;

    public String sug_args;

    /**
     * Sets the listed fields to empty strings, not null, so a fresh instance (all nulls) and a
     * reset one hold different values. need_follow, offset, size, type, station_ids,
     * resblock_city_id, bizcircle_ids, status, blockIds, id_list, work_tags and sug_args keep
     * their current values across a reset.
     */
    public void reset() {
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
}
