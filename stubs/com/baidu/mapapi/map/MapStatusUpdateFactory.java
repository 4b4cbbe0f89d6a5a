// Stand-in for the Baidu map SDK (com.baidu.mapapi): makes map status changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        if (status == null) {
            return null;
        }
        MapStatusUpdate u = new MapStatusUpdate(MapStatusUpdate.NEW_STATUS);
        u.status = status;
        return u;
    }

    public static MapStatusUpdate newLatLng(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        MapStatusUpdate u = new MapStatusUpdate(MapStatusUpdate.NEW_LATLNG);
        u.latLng = latLng;
        return u;
    }

    public static MapStatusUpdate newLatLngZoom(LatLng latLng, float zoom) {
        if (latLng == null) {
            return null;
        }
        MapStatusUpdate u = new MapStatusUpdate(MapStatusUpdate.NEW_LATLNG_ZOOM);
        u.latLng = latLng;
        u.zoom = zoom;
        return u;
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return newLatLngBounds(bounds, 0);
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        if (bounds == null) {
            return null;
        }
        MapStatusUpdate u = new MapStatusUpdate(MapStatusUpdate.NEW_BOUNDS);
        u.bounds = bounds;
        u.padding = padding;
        return u;
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        MapStatusUpdate u = new MapStatusUpdate(MapStatusUpdate.ZOOM_TO);
        u.zoom = zoom;
        return u;
    }

    public static MapStatusUpdate zoomBy(float amount) {
        MapStatusUpdate u = new MapStatusUpdate(MapStatusUpdate.ZOOM_BY);
        u.zoom = amount;
        return u;
    }

    public static MapStatusUpdate zoomIn() {
        return zoomBy(1);
    }

    public static MapStatusUpdate zoomOut() {
        return zoomBy(-1);
    }

    public static MapStatusUpdate scrollBy(int xPixel, int yPixel) {
        MapStatusUpdate u = new MapStatusUpdate(MapStatusUpdate.SCROLL_BY);
        u.xPixel = xPixel;
        u.yPixel = yPixel;
        return u;
    }

    /** Fits the bounds into the view, leaving the given padding on each side. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        MapStatusUpdate u = newLatLngBounds(bounds, 0);
        if (u != null) {
            u.paddingLeft = paddingLeft;
            u.paddingTop = paddingTop;
            u.paddingRight = paddingRight;
            u.paddingBottom = paddingBottom;
        }
        return u;
    }

    /** Centres on the bounds and zooms so they fit inside the view less the given padding. */
    public static MapStatusUpdate newLatLngZoom(LatLngBounds bounds, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        return newLatLngBounds(bounds, paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
}
