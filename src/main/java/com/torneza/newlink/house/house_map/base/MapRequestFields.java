/*
 * String constants naming map request parameters and the group-type values that map classes
 * compare against: bounding-box and commute keys, size and filter keys, and the district,
 * bizcircle, resblock, station, segment and community types.
 */
package com.torneza.newlink.house.house_map.base;

public class MapRequestFields {
    public static final String TYPE = "type";
    public static final String GROUP_TYPE = "group_type";
    public static final String TYPE_COMMUNITY = "community";
    public static final String TYPE_ID = "type_id";
    public static final String MIN_LAT = "min_latitude";
    public static final String MAX_LAT = "max_latitude";
    public static final String MIN_LON = "min_longitude";
    public static final String MAX_LON = "max_longitude";
    public static final String COMMUTE_LAT = "commute_latitude";
    public static final String COMMUTE_LON = "commute_longitude";
    public static final String COMMUTE_WAY = "commute_way";
    public static final String COMMUTE_TIME = "commute_time";
    public static final String FILTER_CONDITION = "condition";
    public static final String TYPE_SUBWAY_STATION = "station";
    public static final String TYPE_SUBWAY_SEGMENT = "segment";
    /**
     * NewHouseMapZoomUtil switches on this constant and TYPE_DISTRICT, while NewHouseMapMarkerUtil
     * matches the literals "resblock" and "district" directly, so renaming either value must be
     * done in both places.
     */
    public static final String TYPE_BUILD = "resblock";
    public static final String TYPE_DISTRICT = "district";
    public static final String TYPE_BIZCIRCLE = "bizcircle";
    /**
     * Protected rather than public, so only this package and subclasses can read it.
     */
    protected static final String CITY_ID = "city_id";
    public static final String HEIGHT = "height";
    public static final String WIDTH = "width";
    public static final String SUBWAY_LINE_ID = "subway_line_id";
}
