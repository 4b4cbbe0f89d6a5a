/*
 * Has no state, and its explicit no-argument constructor does nothing beyond what the default one
 * would do.
 */
package com.torneza.business_house_center.house.hosue_map_v2.bean;

/**
 * 发送查询map房源 关闭底部view通知
 */
public class MapBottomHouseCloseBean {
    public MapBottomHouseCloseBean() {
    }
}
