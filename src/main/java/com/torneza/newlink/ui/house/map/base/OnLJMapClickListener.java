package com.torneza.newlink.ui.house.map.base;

import com.torneza.newlink.ui.house.map.bkbase.Coordinate;

/**
 * 地图单击事件监听接口
 *
 */
public interface OnLJMapClickListener {
    /**
     * 地图单击事件回调函数
     *
     * @param point 点击的地理坐标
     */
    void onMapClick(Coordinate point);

    /**
     * 地图内 poi 单击事件回调函数
     *
     * @param poi 点击的 poi 信息
     * @return true表示处理该事件,false表示不处理
     */
    boolean onMapPoiClick(LJMapPoi poi);
}
