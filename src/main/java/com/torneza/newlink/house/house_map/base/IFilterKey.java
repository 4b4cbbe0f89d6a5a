/*
 * Holds shared constant names. The k_ strings are filter parameter keys. The FLAG_IS_ values 1, 2,
 * 4 and 8 are distinct single bits, so several can be combined with | and still be tested
 * separately.
 */
package com.torneza.newlink.house.house_map.base;

/**
 * 筛选的key
 */

public interface IFilterKey {


    String k_query = "query"; //搜索
    String k_district_id = "district_id";//区域id
    String k_subway_line_id = "subway_line_id";
    String k_type = "type";
    String k_room_count = "room_count";
    String k_sell_status = "sell_status";
    String k_total_price = "total_price";
    String k_tags = "tags";
    String k_nearby = "nearby";

    String TAG_QUERY = "query_str";

    int FLAG_IS_HOTWORD = 1; //是否是热词搜索
    int FLAG_IS_HISTORY = 2; //是否是历史搜索
    int FLAG_IS_SUG = 4; //是否是联想搜索
    int FLAG_IS_QUERY = 8;

    String KEY_SUG = "sug";

    String TAG_PID = "pid";
}
