package com.torneza.newlink.libcore.view.map.base;

/**
 * 地图状态发生变化的监听器
 */
public interface OnLJMapStatusChangeListener {

    /**
     * 地图状态改变开始
     * @param mapStatus 地图状态改变开始时的地图状态
     */
    void onMapStatusChangeStart(LJMapStatus mapStatus);

    /**
     * 地图状态改变开始，附带改变原因
     * @param mapStatus 地图状态改变开始时的地图状态
     * @param reason 地图状态改变的原因
     */
    void onMapStatusChangeStart(LJMapStatus mapStatus, int reason);

    /**
     * 地图状态变化中
     * @param mapStatus 当前地图状态
     */
    void onMapStatusChange(LJMapStatus mapStatus);

    /**
     * 地图状态改变结束
     * @param mapStatus 地图状态改变结束后的地图状态
     */
    void onMapStatusChangeFinish(LJMapStatus mapStatus);


}
