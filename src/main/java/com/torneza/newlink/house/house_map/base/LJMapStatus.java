/*
 * Wraps a Baidu MapStatus that can be replaced later. getZoom reads its zoom field directly, so
 * the status must be non-null.
 */
package com.torneza.newlink.house.house_map.base;

import com.baidu.mapapi.map.MapStatus;

/**
 * 对百度的mapStatus进行封装
 */

public class LJMapStatus {

    private MapStatus mBaiduMapStatus;

    public LJMapStatus(MapStatus baiduMapStatus) {
        mBaiduMapStatus = baiduMapStatus;
    }
    public MapStatus getBaiduMapStatus() {
        return mBaiduMapStatus;
    }

    public void setBaiduMapStatus(MapStatus baiduMapStatus) {
        mBaiduMapStatus = baiduMapStatus;
    }

    public float getZoom() {
        return mBaiduMapStatus.zoom;
    }
}
