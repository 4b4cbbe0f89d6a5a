package com.torneza.newlink.libcore.view.map.base;

import com.torneza.newlink.libcore.view.map.bkbase.Coordinate;

/**
 * 地图的点击事件回调
 */

public interface OnLJMapClickListener {
    /**
     * 点击地图 POI 时调用该方法
     *
     * @param poi 被点击的 POI
     */
    void onMapPoiClick(LJMapPoi poi);

    /**
     * Called when the map itself, not a POI, is clicked.
     */
    void onMapClick(Coordinate coordinate);
}
