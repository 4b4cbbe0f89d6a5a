/*
 * Turns either the visible map area or a list of points into an LJMapBound of minimum and maximum
 * latitude and longitude, stored as floats.
 */
package com.torneza.newlink.house.house_map.base;

import android.graphics.Point;

import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;

import java.util.List;

public class MapBoundUtil {

    // 根据给定百分比和地图控件返回一个LJMapBound
    public static LJMapBound getBound(LJMapView LJMapView, double percent) {
        double latPercent = 0;
        double lngPercent = 0;
        if (LJMapView == null)
            return null;
        // Corners come from the view's edge positions and are projected to LatLng; a null
        // projection gives null.
        Point topLeftPoint = new Point(LJMapView.getLeft(), LJMapView.getTop());
        Point bottomRightPoint = new Point(LJMapView.getRight(), LJMapView.getBottom());
        Projection projection = LJMapView.getBaiduProjection();
        if (projection != null) {
            LatLng topLeftLatLng = projection.fromScreenLocation(topLeftPoint);
            LatLng bottomRightLatLng = projection.fromScreenLocation(bottomRightPoint);
            // A percent above 1 widens each side by half the span times the excess. A latitude
            // span of 0.02 with percent 1.5 gives 0.01 × 0.5 = 0.005 per side, a span of 0.03. A
            // percent of 1 or less keeps the visible bounds.
            if (percent > 1) {
                latPercent = (topLeftLatLng.latitude - bottomRightLatLng.latitude) / 2.0 * (percent - 1);
                lngPercent = (bottomRightLatLng.longitude - topLeftLatLng.longitude) / 2.0 * (percent - 1);
            }
            LJMapBound ljMapBound = new LJMapBound();
            ljMapBound.setMinLatitude((float) (bottomRightLatLng.latitude - latPercent));
            ljMapBound.setMaxLatitude((float) (topLeftLatLng.latitude + latPercent));
            ljMapBound.setMinLongitude((float) (topLeftLatLng.longitude - lngPercent));
            ljMapBound.setMaxLongitude((float) (bottomRightLatLng.longitude + lngPercent));
            return ljMapBound;
        }
        return null;
    }

    public static LJMapBound getBoundFromLatLng(List<LatLng> boundLatLngs) {
        if (CollectionUtils.isNotEmpty(boundLatLngs)) {
            // mostLeft values track the largest latitude and longitude and mostRight values the
            // smallest, and a 0 in a mostRight value lets the next point replace it. Points (30.1,
            // 120.3) and (30.4, 120.2) give latitude 30.1 to 30.4 and longitude 120.2 to 120.3.
            double mostLeftLatitude = 0;
            double mostRightLatitude = 0;
            double mostLeftLongitude = 0;
            double mostRightLongitude = 0;
            for (LatLng latLng : boundLatLngs) {
                if (latLng.latitude > mostLeftLatitude) {
                    mostLeftLatitude = latLng.latitude;
                }
                if (latLng.longitude > mostLeftLongitude) {
                    mostLeftLongitude = latLng.longitude;
                }
                if ((mostRightLatitude == 0) || (latLng.latitude < mostRightLatitude)) {
                    mostRightLatitude = latLng.latitude;
                }
                if ((mostRightLongitude == 0) || (latLng.longitude < mostRightLongitude)) {
                    mostRightLongitude = latLng.longitude;
                }
            }
            LJMapBound ljMapBound = new LJMapBound();
            ljMapBound.setMinLatitude((float) mostRightLatitude);
            ljMapBound.setMaxLatitude((float) mostLeftLatitude);
            ljMapBound.setMinLongitude((float) mostRightLongitude);
            ljMapBound.setMaxLongitude((float) mostLeftLongitude);
            return ljMapBound;
        }
        return null;
    }
}
