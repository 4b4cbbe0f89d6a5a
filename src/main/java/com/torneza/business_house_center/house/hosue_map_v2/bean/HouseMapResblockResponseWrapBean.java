/*
 * Pairs a resblock response with an isShowCount flag. The constructor assigns the given reference
 * without copying it, and both fields stay public and can be reassigned. Unlike the bean it wraps,
 * this class does not implement Serializable.
 */
package com.torneza.business_house_center.house.hosue_map_v2.bean;

public class HouseMapResblockResponseWrapBean {
    public HouseMapResblockResponseBean resblockResponseBean;
    public boolean isShowCount;

    public HouseMapResblockResponseWrapBean(HouseMapResblockResponseBean resblockResponseBean, boolean isShowCount) {
        this.resblockResponseBean = resblockResponseBean;
        this.isShowCount = isShowCount;
    }
}
