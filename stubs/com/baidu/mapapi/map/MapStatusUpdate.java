// Stand-in for the Baidu map SDK (com.baidu.mapapi): a change of the map status (move, zoom, fit bounds).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    static final int NEW_STATUS = 1;
    static final int NEW_LATLNG = 2;
    static final int NEW_LATLNG_ZOOM = 3;
    static final int ZOOM_TO = 4;
    static final int ZOOM_BY = 5;
    static final int NEW_BOUNDS = 6;
    static final int SCROLL_BY = 7;

    final int kind;
    MapStatus status;
    LatLng latLng;
    float zoom;
    LatLngBounds bounds;
    int padding;
    int paddingLeft;
    int paddingTop;
    int paddingRight;
    int paddingBottom;
    int xPixel;
    int yPixel;

    MapStatusUpdate(int kind) {
        this.kind = kind;
    }

    /** The status this update leads to from the current one, in a view of the given size. */
    MapStatus apply(MapStatus current, int width, int height) {
        MapStatus.Builder b = new MapStatus.Builder(current);
        switch (kind) {
            case NEW_STATUS:
                return status;
            case NEW_LATLNG:
                b.target(latLng);
                break;
            case NEW_LATLNG_ZOOM:
                b.target(latLng).zoom(zoom);
                break;
            case ZOOM_TO:
                b.zoom(zoom);
                break;
            case ZOOM_BY:
                b.zoom(current.zoom + zoom);
                break;
            case NEW_BOUNDS: {
                b.target(bounds.getCenter());
                if (width > 0 && height > 0) {
                    b.zoom(Projection.zoomToFit(bounds, width - 2 * padding - paddingLeft - paddingRight, height - 2 * padding - paddingTop - paddingBottom));
                }
                break;
            }
            case SCROLL_BY: {
                if (current.target != null) {
                    Projection p = new Projection(current, width, height);
                    b.target(p.fromScreenLocation(new android.graphics.Point(width / 2 + xPixel, height / 2 + yPixel)));
                }
                break;
            }
            default:
                break;
        }
        return b.build();
    }
}
