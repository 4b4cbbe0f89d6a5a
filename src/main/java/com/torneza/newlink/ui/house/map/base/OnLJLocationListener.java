package com.torneza.newlink.ui.house.map.base;

import com.torneza.newlink.ui.house.map.bkbase.Coordinate;

/**
 * 位置监听器
 *
 */
public interface OnLJLocationListener {
    /**
     * 接收到地理定位资讯后的回调
     */
    void onReceiveLocation(Coordinate coordinate);
}
