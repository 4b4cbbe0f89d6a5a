/*
 * Holds the settings of one map marker: the view to draw, its Coordinate, an id the caller
 * chooses, any data object, a z-index and x/y offsets. It is a plain mutable holder with getters
 * and setters. Only getBaiduPos derives a value, turning the stored Coordinate into the LatLng
 * type the Baidu map library uses.
 */
package com.torneza.business_house_center.house.map.bean;

import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.torneza.newlink.house.house_map.bkbase.Coordinate;

public class MapMarkerBean {

    /**
     * Sentinel that zIndex takes at construction, meaning no stacking order was chosen. The field
     * is not final, so the initializer reads whatever value it holds when each bean is built.
     */
    public static int UN_DEFINE_INDEX = -1;

    private View mView;
    /**
     * marker的坐标对象
     */
    private Coordinate mPos;
    /**
     * marker元素提供给开发者用来给marker标记的id
     */
    private String mId;
    private Object data;

    /**
     * 图层的叠加顺序。（非必填）不填写时为UN_DEFINE_INDEX。
     */
    private int zIndex = UN_DEFINE_INDEX;
    /**
     * Both offsets start at 0 and are stored as given; nothing here fixes their unit or applies
     * them.
     */
    private int xOffset;
    private int yOffset;

    public int getzIndex() {
        return zIndex;
    }

    public void setzIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    /**
     * 获取view
     *
     * @return
     */
    public View getmView() {
        return mView;
    }

    /**
     * 设置view
     *
     * @param mView
     */
    public void setmView(View mView) {
        this.mView = mView;
    }

    /**
     * 获取单点的坐标对象
     *
     * @return
     */
    public Coordinate getmPos() {
        return mPos;
    }

    /**
     * 设置单点的坐标对象
     *
     * @param mPos
     */
    public void setmPos(Coordinate mPos) {
        this.mPos = mPos;
    }

    /**
     * 获取id
     *
     * @return
     */
    public String getmId() {
        return mId;
    }

    /**
     * 给marker赋予id
     *
     * @param mId
     */
    public void setmId(String mId) {
        this.mId = mId;
    }

    /**
     * 获取用户赋予的数据
     *
     * @return
     */
    public Object getData() {
        return data;
    }

    /**
     * 允许用户给marker设置相关的对象数据
     *
     * @param data
     */
    public void setData(Object data) {
        this.data = data;
    }

    public int getxOffset() {
        return xOffset;
    }

    public void setxOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    public int getyOffset() {
        return yOffset;
    }

    public void setyOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    /**
     * 获取百度地图库的坐标对象，未设置坐标时返回null。
     *
     * @return
     */
    public LatLng getBaiduPos() {
        // Builds a fresh LatLng on each call from the Coordinate's latitude and longitude, in that
        // order. For example, a position of (39.9, 116.4) gives LatLng(39.9, 116.4).
        if (mPos != null) {
            return new LatLng(mPos.getLatitude(), mPos.getLongitude());
        }
        return null;
    }

}
