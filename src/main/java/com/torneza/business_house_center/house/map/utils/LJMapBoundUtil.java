/*
 * Turns the visible Baidu map area into latitude/longitude bounds, and uses those bounds to offset
 * a point by a pixel distance. getBound projects the view's top-left and bottom-right pixels
 * through the map projection. Both offset helpers call getBound first and return the input point
 * unchanged when it yields null.
 */
package com.torneza.business_house_center.house.map.utils;

import android.graphics.Point;

import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.torneza.business_house_center.house.map.core.CoreMapView;
import com.torneza.newlink.house.house_map.base.LJMapBound;

import java.math.BigDecimal;

/**
 * @Description: 地图的范围工具类
 */
public class LJMapBoundUtil {

    /**
     * 获取地图的范围
     */
    public static LJMapBound getBound(CoreMapView coreMapView) {
        return getBound(coreMapView, 1.0d);
    }

    /**
     * Returns null if the view is null or destroyed, if there is no projection, or if either
     * corner fails to convert. Corners are view-relative: (0,0) and (width,height). A pad of 1 or
     * less adds no margin.
     */
    public static LJMapBound getBound(CoreMapView coreMapView, double pad) {
        if (coreMapView == null || coreMapView.isMapDestroy()) {
            return null;
        }

        Point leftTop = new Point(0, 0);
        Point rightBottom = new Point(coreMapView.getRight() - coreMapView.getLeft(), coreMapView.getBottom() - coreMapView.getTop());

        LatLng ltPoint = null;
        LatLng rbPoint = null;
        Projection baiduProjection = coreMapView.getBaiduProjection();
        LJMapBound ljMapBound = null;
        if (baiduProjection != null) {
            ltPoint = baiduProjection.fromScreenLocation(leftTop);
            rbPoint = baiduProjection.fromScreenLocation(rightBottom);
            if (ltPoint != null && rbPoint != null) {
                double latFloat = 0;
                double longFloat = 0;
                // pad大于1时按倍数扩大范围
                if (pad > 1) {
                    // Adds half-span × (pad − 1) on each side, so the total span becomes pad times
                    // the visible span. For example, latitudes 40.0 and 39.0 with pad 3 give a
                    // half-span of 0.5, a margin of 1.0, and bounds 38.0 to 41.0.
                    latFloat = (ltPoint.latitude - rbPoint.latitude) / 2;
                    longFloat = (rbPoint.longitude - ltPoint.longitude) / 2;
                    latFloat = latFloat * (pad - 1);
                    longFloat = longFloat * (pad - 1);
                }
                ljMapBound = new LJMapBound();
                ljMapBound.setMinLatitude((float) (rbPoint.latitude - latFloat));
                ljMapBound.setMaxLatitude((float) (ltPoint.latitude + latFloat));
                ljMapBound.setMinLongitude((float) (ltPoint.longitude - longFloat));
                ljMapBound.setMaxLongitude((float) (rbPoint.longitude + longFloat));
            }
        }
        return ljMapBound;
    }


    /**
     * Moves the latitude south by span × (height − barHeight) / 2 / height and keeps the
     * longitude. For example, span 0.02, height 1000 and barHeight 200 give 0.4 × 0.02 = 0.008.
     * The input latitude is first truncated to six decimals, and the result is narrowed to float.
     */
    public static LatLng getScreenCenterByPoint(CoreMapView coreMapView, LatLng latLng, float barHeight) {
        LatLng latLngResult = latLng;
        LJMapBound mapBound = getBound(coreMapView);
        if (mapBound == null) {
            return latLngResult;
        }

        BigDecimal maxD = new BigDecimal(mapBound.getMaxLatitude() + "");
        BigDecimal minD = new BigDecimal(mapBound.getMinLatitude() + "");

        BigDecimal JLD = maxD.subtract(minD);

        // 地图视图的高度
        int recyclerMap = coreMapView.getBottom() - coreMapView.getTop();
        BigDecimal b2 = new BigDecimal(recyclerMap - barHeight + "");
        // The int 6 passed to divide is a rounding mode (ROUND_HALF_EVEN), so each quotient keeps
        // the dividend's scale. Without setScale(6), 400.0 / 1080 would round to 0.4 instead of
        // 0.370370.
        b2 = b2.divide(new BigDecimal(2), 6).setScale(6);
        b2 = b2.divide(new BigDecimal(recyclerMap), 6);
        b2 = JLD.multiply(b2);

        BigDecimal map = new BigDecimal(latLng.latitude + "").setScale(6, BigDecimal.ROUND_DOWN);

        map = map.subtract(b2);

        float latitude = map.floatValue();

        latLngResult = new LatLng(latitude, latLng.longitude);
        return latLngResult;
    }


    /**
     * Subtracts (bottom − top) / 2 pixels of latitude and (right − left) / 2 pixels of longitude,
     * converted to degrees with the visible span per pixel. For example, a span of 0.01 over 500
     * px with bottom − top = 100 subtracts 0.001. A zero view dimension leaves that axis
     * unchanged.
     */
    public static LatLng getMapScreenCenter(CoreMapView coreMapView, LatLng latLng, int right, int top, int left, int bottom) {
        LatLng latLngResult = latLng;
        LJMapBound mapBound = getBound(coreMapView);
        if (mapBound == null) {
            return latLngResult;
        }
        double latD = mapBound.getMaxLatitude() - mapBound.getMinLatitude();
        double zoomTotal = coreMapView.getBottom() - coreMapView.getTop();
        double latZoom = zoomTotal != 0 ? latD / zoomTotal : 0;
        double latitude = latLng.latitude - (double) (bottom - top) / 2 * latZoom;


        double latJD = mapBound.getMaxLongitude() - mapBound.getMinLongitude();
        double zoomHorTotal = coreMapView.getRight() - coreMapView.getLeft();
        double zoomHor = zoomHorTotal != 0 ? latJD / zoomHorTotal : 0;
        double langitude = latLng.longitude - (double) (right - left) / 2 * zoomHor;
        return new LatLng(latitude, langitude);
    }


}
