/*
 * Callback interface for map taps, split into plain coordinate taps and point-of-interest taps.
 */
package com.torneza.newlink.house.house_map.base;

import com.torneza.newlink.house.house_map.bkbase.Coordinate;

public interface OnLJMapClickListener {
    void onMapClick(Coordinate coordinate);

    void onMapPoiClick(LJMapPoi poi);
}
