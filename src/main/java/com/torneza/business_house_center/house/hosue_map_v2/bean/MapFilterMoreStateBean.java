/*
 * Records whether a change came from filtering and whether advanced filtering is checked. It also
 * holds a first-data flag that the constructor leaves false.
 */
package com.torneza.business_house_center.house.hosue_map_v2.bean;

public class MapFilterMoreStateBean {
    public boolean isFirstDataCome;
    public MapFilterMoreStateBean(boolean fromFilter, boolean isCheck) {
        this.fromFilter = fromFilter;
        this.isCheck = isCheck;
    }

    // 来自筛选
    public boolean fromFilter;
    // 高级筛选是否选中
    public boolean isCheck;
}
