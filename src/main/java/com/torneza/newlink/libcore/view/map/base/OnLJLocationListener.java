/*
 * Callback handed each received location as a Coordinate.
 */
package com.torneza.newlink.libcore.view.map.base;

import com.torneza.newlink.libcore.view.map.bkbase.Coordinate;

/**
 * 定位监听器
 */
public interface OnLJLocationListener {

    void onReceiveLocation(Coordinate location);
}
