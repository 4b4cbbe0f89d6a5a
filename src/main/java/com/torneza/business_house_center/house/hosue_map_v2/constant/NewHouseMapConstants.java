/*
 * Holds shared values for the new-house map: float level thresholds, lowercase type tags, string
 * key names, and suggestion-type codes. It also has one lookup that turns a suggestion-type code
 * into the Chinese label used for search events.
 */
package com.torneza.business_house_center.house.hosue_map_v2.constant;

import android.text.TextUtils;

public class NewHouseMapConstants {
    /**
     * Several levels share a value. 15 is used for location, near search and the third tier, and
     * 12 for district and the first tier, so a comparison against one of them also matches the
     * others.
     */
    public static final float LOCATION_LEVEL = 15f;
    public static final float NEAR_SEARCH_LEVEL = 15f;
    public static final float DISTRICT_LEVEL = 12f;
    public static final float BLOCK_MAP_LEVEL = 13F;
    public static final float BLOCK_DISTRICT_LEVEL = 12F;
    public static final float LOUPAN_LEVEL = 13f;
    public static final float BLOCK_LOUPAN_LEVEL = 14f;
    public static final float LOUPAN_SEARCH_LEVEL = 18f;
    public static final String TYPE_AREA = "district";
    public static final String TYPE_BLOCK = "mapblock";
    public static final String TYPE_RESBLCOK = "resblock";
    public static final float LEVEL_FIRST = 12f; //12  区域
    public static final float LEVEL_SECOND = 14f; //14  板块
    public static final float LEVEL_THIRD = 15f; //15  楼盘

    /**
     * These keys are public static but not final, so an assignment anywhere changes the key for
     * every reader in the process.
     */
    public static String FROM_KEY = "from";
    public static String FROM_DETAIL_CITY_KEY = "cityId";
    public static String FROM_DETAIL_PROJECTID_KEY = "projectId";
    public static String FROM_DETAIL_LONG_KEY = "longitude";
    public static String FROM_DETAIL_LAT_KEY = "latitude";
    public static String FROM_H5_DISTRICT_ID_KEY = "districtId";

    public static String STATUS_FHZ = "0";

    public static String STATUS_HZ = "1";

    /**
     * sug_word类型 0 楼盘搜索推荐
     */
    public static final String SUG_TYPE_HOUSE = "0";

    /**
     * sug_word类型 1 筛选项搜索推荐
     */
    public static final String SUG_TYPE_FILTER = "1";

    /**
     * sug_word类型 2 行政区搜索推荐
     */
    public static final String SUG_TYPE_AREA = "2";

    /**
     * sug_word类型 3 商圈搜索推荐
     */
    public static final String SUG_TYPE_BIZCIRCLE = "3";

    /**
     * sug_word类型 4 地铁线搜索推荐
     */
    public static final String SUG_TYPE_SUBWAY_LINE = "4";

    /**
     * sug_word类型 5 地铁站台搜索推荐
     */
    public static final String SUG_TYPE_SUBWAY_STATION = "5";

    /**
     * sug_word类型 6 "城市"
     */
    public static final String SUG_TYPE_CITY = "6";

    /**
     * SEARCH_FROM_KEY and SEARCH_FROM_VALUE form a name/value pair, while the other three are
     * plain key names.
     */
    public static String SEARCH_FROM_KEY = "new_map_search_key";
    public static String SEARCH_FROM_RESULT_KEY = "data";
    public static String SEARCH_FROM_VALUE = "new_map_search";
    public static String SEARCH_CITY_KEY = "new_map_search_city_key";
    public static String SEARCH_QUERY_KEY = "new_map_search_query_key";

    /**
     * Maps a suggestion-type code to its event label by exact string comparison. The result
     * defaults to "楼盘", so null, empty, SUG_TYPE_CITY ("6") and any unknown code all return that
     * label. For example, "4" returns "地铁线" and "3" returns "商圈".
     */
    public static String getSearchEventType(String data) {
        String eventTypeSearch = "楼盘";
        // TextUtils.isEmpty is true for both null and "", so neither value reaches the comparisons
        // below.
        if (TextUtils.isEmpty(data)) {
            return eventTypeSearch;
        } else if (TextUtils.equals(data, SUG_TYPE_HOUSE)) {
            eventTypeSearch = "楼盘";
        } else if (TextUtils.equals(data, SUG_TYPE_FILTER)) {
            eventTypeSearch = "筛选项";
        } else if (TextUtils.equals(data, SUG_TYPE_AREA)) {
            eventTypeSearch = "区域";
        } else if (TextUtils.equals(data, SUG_TYPE_BIZCIRCLE)) {
            eventTypeSearch = "商圈";
        } else if (TextUtils.equals(data, SUG_TYPE_SUBWAY_LINE)) {
            eventTypeSearch = "地铁线";
        } else if (TextUtils.equals(data, SUG_TYPE_SUBWAY_STATION)) {
            eventTypeSearch = "地铁站";
        }
        return eventTypeSearch;
    }
}
