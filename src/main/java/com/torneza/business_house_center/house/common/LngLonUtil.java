/*
 * Converts a WGS-84 point to GCJ-02 in one static call. Points outside a rough bounding box return
 * null. All others get latitude and longitude offsets in metres from two series evaluated at
 * coordinates shifted by 105° east and 35° north. Those offsets are then turned into degrees using
 * the ellipsoid's radii of curvature at the point's latitude.
 */
package com.torneza.business_house_center.house.common;

/**
 * 坐标换算：WGS-84（GPS）转 GCJ-02（国测局坐标，高德/腾讯地图用）
 */
public class LngLonUtil {

    /** 克拉索夫斯基椭球长半轴 */
    private static final double A = 6378245.0;
    /** 椭球第一偏心率的平方 */
    private static final double EE = 0.00669342162296594323;

    /**
     * WGS-84 转 GCJ-02；点在中国境外时不偏移，返回 null
     */
    public static GPS gps84_To_Gcj02(double lat, double lon) {
        // Callers get null, not the input point, for coordinates outside the box, so they must
        // handle null.
        if (outOfChina(lat, lon)) {
            return null;
        }
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // magic*sqrtMagic equals (1 - EE·sin²φ)^1.5, so the divisor holds the meridian radius
        // A(1-EE)/(1-EE·sin²φ)^1.5 times π/180. That turns the metre offset into degrees of
        // latitude.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        // A/sqrtMagic is the prime-vertical radius; multiplied by cos φ it gives the radius of the
        // parallel, which turns the metre offset into degrees of longitude.
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new GPS(lat + dLat, lon + dLon);
    }

    private static boolean outOfChina(double lat, double lon) {
        // A rectangular box in degrees. Lat 39.9, lon 116.4 lies inside and is converted; lat
        // 51.5, lon -0.1 lies outside and yields null.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /**
     * x and y are the longitude minus 105 and the latitude minus 35, as passed by gps84_To_Gcj02.
     */
    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
