/*
 * Holds the data for one map marker in mutable fields with plain accessors; getBaiduPos converts
 * the stored Coordinate to the map SDK's LatLng.
 */
package com.torneza.newlink.house.house_map.base;

import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.torneza.newlink.house.house_map.bkbase.Coordinate;

/**
 * A marker to put on the map: its id (also the map marker's title), position and the view drawn
 * as its icon.
 */
public class LJMarker {

    private String id;
    private Coordinate pos;
    /**
     * Held by reference, so the getter returns this same view object.
     */
    private View view;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Coordinate getPos() {
        return pos;
    }

    public void setPos(Coordinate pos) {
        this.pos = pos;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * The position as the map SDK's LatLng; (0, 0) when no position is set.
     */
    public LatLng getBaiduPos() {
        if (pos == null) {
            // With no position set, the marker lands at (0, 0) instead of failing.
            return new LatLng(0, 0);
        }
        // A fresh LatLng is built from the Coordinate on every call, so a LatLng already returned
        // does not follow later changes to pos.
        return new LatLng(pos.getLatitude(), pos.getLongitude());
    }
}
