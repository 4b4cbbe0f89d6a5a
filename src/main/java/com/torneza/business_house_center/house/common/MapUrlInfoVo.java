/*
 * Holds string constants for building driving-route deep links into three map apps, and the
 * package name of each app. There are also keys for latitude, longitude and destination. Each
 * app's group has a head with scheme, host and first parameter, then parameter prefixes to join
 * with values, then a fixed tail or mode; no joining happens here.
 */
package com.torneza.business_house_center.house.common;

public class MapUrlInfoVo {

    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String DESTINATION = "destination";

    //百度地图url协议
    public static final String BAIDU_HEAD = "baidumap://map/direction?region=0";
    public static final String BAIDU_ORIGIN = "&origin=";
    public static final String BAIDU_DESTINATION = "&destination=";
    /**
     * The first app combines a name: prefix, the |latlng: divider and coordinates inside one
     * origin or destination parameter; both name prefixes are the same string.
     */
    public static final String BAIDU_ORIGIN_NAME = "name:";
    public static final String BAIDU_DESTINATION_NAME = "name:";
    public static final String BAIDU_DIVIDER = "|latlng:";
    public static final String BAIDU_MODE = "&mode=driving";
    public static final String BAIDU_PKG = "com.baidu.BaiduMap";

    //高德地图url协议
    public static final String GAODE_HEAD = "amapuri://route/plan/?sid=BGVIS1";
    public static final String GAODE_BGVIS2 = "&did=BGVIS2";
    /**
     * The second app takes latitude, longitude and name for each end as separate parameters.
     */
    public static final String GAODE_SLAT = "&slat=";
    public static final String GAODE_SLON = "&slon=";
    public static final String GAODE_SNAME = "&sname=";
    public static final String GAODE_DLAT = "&dlat=";
    public static final String GAODE_DLON = "&dlon=";
    public static final String GAODE_DNAME = "&dname=";
    public static final String GAODE_MODE = "&dev=0&t=0";
    public static final String GAODE_PKG = "com.autonavi.minimap";

    //腾讯地图url协议
    public static final String TX_HEAD = "qqmap://map/routeplan?type=drive";
    public static final String TX_FROM = "&from=";
    /**
     * The third app pairs each end's name parameter with a separate coordinate parameter.
     */
    public static final String TX_FROMCOORD = "&fromcoord=";
    public static final String TX_TO = "&to=";
    public static final String TX_TOCOORD = "&tocoord=";
    public static final String TX_END = "&policy=1&referer=myapp";
    public static final String TX_PKG = "com.tencent.map";
}
