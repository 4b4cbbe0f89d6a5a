package com.torneza.newlink.ui.house.map.base;

import com.baidu.mapapi.map.Marker;

/**
 * 覆盖物点击事件监听接口
 *
 */
public interface OnLJMarkerClickListener {
    /**
     * 本方法会在地图上标注被点击时回调
     * 监听此方法后，需要自己实现弹出infoWindow
     *
     * @param marker              覆盖物对象
     */
    void onMarkerClick(Marker marker, int lotNo, String baiduClusterLottery);

}
