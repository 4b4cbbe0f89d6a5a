/*
 * Shared string constants for the map. The first group are parameter keys for map search requests,
 * such as the viewport bounds and commute options, and the TYPE_ values are the group types that
 * the marker and zoom helpers switch on.
 */
package com.torneza.newlink.libcore.view.map.base;

public class MapRequestFields {

    public static final String FILTER_CONDITION = "condition";
    public static final String TYPE = "type";
    public static final String TYPE_ID = "type_id";
    public static final String GROUP_TYPE = "group_type";
    public static final String SUBWAY_LINE_ID = "subway_line_id";
    public static final String MIN_LON = "min_longitude";
    public static final String MAX_LON = "max_longitude";
    public static final String MIN_LAT = "min_latitude";
    public static final String MAX_LAT = "max_latitude";
    public static final String COMMUTE_WAY = "commute_way";
    public static final String COMMUTE_LON = "commute_longitude";
    public static final String COMMUTE_LAT = "commute_latitude";
    public static final String COMMUTE_TIME = "commute_time";

    /**
     * The new-house helpers branch only on TYPE_BUILD ("resblock"); TYPE_DISTRICT shares their
     * default path.
     */
    public static final String TYPE_SUBWAY_STATION = "station";
    public static final String TYPE_SUBWAY_SEGMENT = "segment";
    public static final String TYPE_BIZCIRCLE = "bizcircle";
    public static final String TYPE_DISTRICT = "district";
    public static final String TYPE_COMMUNITY = "community";
    public static final String TYPE_BUILD = "resblock";

    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";

    protected static final String CITY_ID = "city_id";
}
