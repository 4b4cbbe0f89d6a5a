package com.torneza.newlink.libcore.view.map.base;

import com.baidu.mapapi.map.Marker;

/**
 * 点击marker事件的监听器
 */
public interface OnLJMarkerClickListener {

    /**
     * 地图 Marker 覆盖物点击事件监听
     * @param marker 被点击的 marker
     * @param position 下标
     * @param title 标题
     */
    void onMarkerClick(Marker marker, int position,String title);

}
