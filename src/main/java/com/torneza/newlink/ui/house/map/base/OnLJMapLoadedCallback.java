/*
 * Parameterless hook; implementers get no map or status object with it.
 */
package com.torneza.newlink.ui.house.map.base;

/**
 * 地图初始化完成的回调
 */
public interface OnLJMapLoadedCallback {
    public void onMapLoaded();
}
