/*
 * Holds the string pieces that are joined into driving-route deep-link URIs for three map apps,
 * plus the package names used to detect and pick each app. The navigation utility appends these
 * pieces in a fixed order, with place names and coordinates placed between them.
 */
package com.torneza.newlink.house.common;

public class MapUrlInfoVo {
    public static final String BAIDU_PKG = "com.baidu.BaiduMap";
    public static final String GAODE_PKG = "com.autonavi.minimap";
    public static final String TX_PKG = "com.tencent.map";

    public static final String BAIDU_HEAD = "baidumap://map/direction?region=0";
    public static final String BAIDU_ORIGIN = "&origin=";
    public static final String BAIDU_ORIGIN_NAME = "name:";
    public static final String BAIDU_MODE = "&mode=driving";
    public static final String BAIDU_DESTINATION = "&destination=";
    public static final String BAIDU_DESTINATION_NAME = "name:";
    /**
     * Separates a point's name from its "lat,lng" pair inside a Baidu origin or destination value,
     * e.g. "name:A|latlng:31.2,121.4".
     */
    public static final String BAIDU_DIVIDER = "|latlng:";

    public static final String GAODE_HEAD = "amapuri://route/plan/?sid=BGVIS1";
    public static final String GAODE_SLAT = "&slat=";
    public static final String GAODE_SLON = "&slon=";
    public static final String GAODE_SNAME = "&sname=";
    public static final String GAODE_BGVIS2 = "&did=BGVIS2";
    public static final String GAODE_DLAT = "&dlat=";
    public static final String GAODE_DLON = "&dlon=";
    public static final String GAODE_DNAME = "&dname=";
    public static final String GAODE_MODE = "&dev=0&t=0";

    public static final String TX_HEAD = "qqmap://map/routeplan?type=drive";
    public static final String TX_FROM = "&from=";
    public static final String TX_FROMCOORD = "&fromcoord=";
    public static final String TX_TO = "&to=";
    public static final String TX_TOCOORD = "&tocoord=";
    /**
     * Always appended last, after the destination coordinates.
     */
    public static final String TX_END = "&policy=1&referer=myapp";

    public static final String DESTINATION = "destination";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
}
