/*
 * Holds a clicked point of interest and a fromMap flag, both set by the constructor.
 */
package com.torneza.business_house_center.house.map_near.bean;

public class ClickPoiBean {
    public boolean fromMap;
    public MapNearbyBean.PoiListBean clickPoi;

    public ClickPoiBean(boolean fromMap, MapNearbyBean.PoiListBean clickPoi) {
        this.fromMap = fromMap;
        this.clickPoi = clickPoi;
    }
}
