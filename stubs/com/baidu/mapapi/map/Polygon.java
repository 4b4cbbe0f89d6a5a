// Stand-in for the Baidu map SDK (com.baidu.mapapi): a filled polygon.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polygon extends Overlay {

    List<LatLng> mPoints;
    Stroke mStroke;
    int mFillColor;

    public List<LatLng> getPoints() {
        return mPoints;
    }

    public void setPoints(List<LatLng> points) {
        mPoints = points;
        changed();
    }

    public Stroke getStroke() {
        return mStroke;
    }

    public int getFillColor() {
        return mFillColor;
    }
}
