/*
 * Holds one mutable latitude/longitude pair in degrees, such as the result of LngLonUtil's
 * conversion. Values are stored as given, with no range check.
 */
package com.torneza.business_house_center.house.common;

/**
 * 一个经纬度点（纬度 lat，经度 lon），坐标系由产生它的换算决定
 */
public class GPS {

    private double lat;
    private double lon;

    public GPS(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    @Override
    public String toString() {
        // A point with lat 39.9 and lon 116.4 prints as lat:39.9,lon:116.4.
        return "lat:" + lat + ",lon:" + lon;
    }
}
