package com.torneza.newlink.ui.house.map.base;

/**
 * 地图视图状态改变事件监听接口
 */
public interface OnLJMapStatusChangeListener {
    /**
     * 地图状态改变开始
     **/
    void onMapStatusChangeStart(LJMapStatus status);

    /**
     * 地图状态因某种原因改变开始
     * @param reason  具体原因参考OnMapStatusChangeListener：
     *                REASON_GESTURE   手势操作地图
     *                REASON_API_ANIMATION   SDK API导致的地图状态改变
     *                REASON_DEVELOPER_ANIMATION   开发者调用，导致的地图状态改变
     **/
    void onMapStatusChangeStart(LJMapStatus status, int reason);

    /**
     * 地图状态变化中
     * @param status - 当前地图状态
     */
    void onMapStatusChange(LJMapStatus status);

    /**
     * 地图状态改变结束
     * @param status - 地图状态改变结束后地图的状态
     */
    void onMapStatusChangeFinish(LJMapStatus status);
}
