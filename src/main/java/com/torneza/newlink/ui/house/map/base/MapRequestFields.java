/*
 * Holds the string keys and values used to build map data requests: bounds, size, group type,
 * subway line, filters and commute parameters. It also holds the level names that the marker and
 * zoom helpers switch on.
 */
package com.torneza.newlink.ui.house.map.base;

/**
 * 地图请求的key字段
 *
 */
public class MapRequestFields {
    //请求字段
    protected static final String CITY_ID = "city_id";

    public static final String TYPE_ID = "type_id";

    public static final String GROUP_TYPE = "group_type";
    public static final String TYPE = "type";
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";

    //地铁线路ID
    public static final String SUBWAY_LINE_ID = "subway_line_id";

    //筛选条件
    public static final String FILTER_CONDITION = "condition";

    //经纬度范围
    public static final String MAX_LON = "max_longitude";
    /**
     * The four bound keys together describe the visible latitude and longitude box.
     */
    public static final String MIN_LON = "min_longitude";
    public static final String MAX_LAT = "max_latitude";
    public static final String MIN_LAT = "min_latitude";

    //参数值
    public static final String TYPE_DISTRICT = "district";
    public static final String TYPE_BIZCIRCLE = "bizcircle";
    public static final String TYPE_COMMUNITY = "community";
    /**
     * Building-level value that the new-house zoom helpers return once the map level reaches
     * LOUPAN_LEVEL, and that selects the building markers.
     */
    public static final String TYPE_BUILD = "resblock";
    public static final String TYPE_SUBWAY_STATION = "station";
    public static final String TYPE_SUBWAY_SEGMENT = "segment";

    //通勤时间
    public static final String COMMUTE_LAT = "commute_latitude";
    public static final String COMMUTE_LON = "commute_longitude";
    public static final String COMMUTE_WAY = "commute_way";
    public static final String COMMUTE_TIME = "commute_time";

}
