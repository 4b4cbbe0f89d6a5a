// Stand-in for the Baidu map SDK (com.baidu.mapapi): map position <-> screen point (Web Mercator, 256-pixel tiles at zoom 0, the target at the view centre).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Converts between map positions and screen points using only the status target and zoom, and
 * ignores the status rotate and overlook values, unlike the SDK's map, whose projection follows a
 * rotated or tilted view.
 */
public final class Projection {

    private static final double EARTH_CIRCUMFERENCE = 40075016.686;

    private final MapStatus mStatus;
    private final int mWidth;
    private final int mHeight;

    Projection(MapStatus status, int width, int height) {
        mStatus = status;
        mWidth = width;
        mHeight = height;
    }

    private static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    private static double mercX(double lng) {
        return (lng + 180) / 360;
    }

    private static double mercY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    private static double lngOf(double x) {
        return x * 360 - 180;
    }

    private static double latOf(double y) {
        double n = Math.PI - 2 * Math.PI * y;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    public Point toScreenLocation(LatLng latLng) {
        if (latLng == null || mStatus.target == null) {
            return null;
        }
        double size = worldSize(mStatus.zoom);
        double dx = (mercX(latLng.longitude) - mercX(mStatus.target.longitude)) * size;
        double dy = (mercY(latLng.latitude) - mercY(mStatus.target.latitude)) * size;
        return new Point((int) Math.round(mWidth / 2.0 + dx), (int) Math.round(mHeight / 2.0 + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        if (point == null || mStatus.target == null) {
            return null;
        }
        double size = worldSize(mStatus.zoom);
        double x = mercX(mStatus.target.longitude) + (point.x - mWidth / 2.0) / size;
        double y = mercY(mStatus.target.latitude) + (point.y - mHeight / 2.0) / size;
        return new LatLng(latOf(y), lngOf(x));
    }

    /** Pixels a distance in metres takes at the equator at the current zoom. */
    public float metersToEquatorPixels(float meters) {
        return (float) (meters / EARTH_CIRCUMFERENCE * worldSize(mStatus.zoom));
    }

    LatLngBounds visibleBounds() {
        LatLng sw = fromScreenLocation(new Point(0, mHeight));
        LatLng ne = fromScreenLocation(new Point(mWidth, 0));
        if (sw == null || ne == null) {
            return null;
        }
        return new LatLngBounds.Builder().include(sw).include(ne).build();
    }

    /** The largest zoom at which the bounds fit into width x height pixels. */
    static float zoomToFit(LatLngBounds bounds, int width, int height) {
        double w = Math.abs(mercX(bounds.northeast.longitude) - mercX(bounds.southwest.longitude));
        double h = Math.abs(mercY(bounds.southwest.latitude) - mercY(bounds.northeast.latitude));
        double zx = w <= 0 ? BaiduMap.MAX_ZOOM : Math.log(Math.max(1, width) / (256 * w)) / Math.log(2);
        double zy = h <= 0 ? BaiduMap.MAX_ZOOM : Math.log(Math.max(1, height) / (256 * h)) / Math.log(2);
        return (float) Math.max(BaiduMap.MIN_ZOOM, Math.min(BaiduMap.MAX_ZOOM, Math.min(zx, zy)));
    }
}
