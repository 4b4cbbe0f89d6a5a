/*
 * Carries one drawer-visibility flag, set by the constructor but left public and mutable.
 */
package com.torneza.business_house_center.house.hosue_map_v2.bean;

/**
 * 功能描述： 隐藏或显示bean
 */
public class HideOrShowBean {
    public HideOrShowBean(boolean isShowDrawer) {
        this.isShowDrawer = isShowDrawer;
    }

    public boolean isShowDrawer;
}
