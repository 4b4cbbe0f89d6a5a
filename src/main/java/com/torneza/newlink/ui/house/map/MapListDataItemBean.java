/*
 * One map marker entry from the map search: its position, name and price, plus, for clustered
 * points, the project count and the nested resblocks.
 */
package com.torneza.newlink.ui.house.map;

import java.io.Serializable;
import java.util.List;

/**
 * 列表实体
 */
public class MapListDataItemBean implements Serializable {
    // 纬度
    public String latitude;
    // 小区名称
    public String name;
    // 经度
    public String longitude;

    public String id;

    public int count; // 聚类数据后的楼盘个数
    public String unit_price;

    public String is_coop_for_display;   // 是否是战略楼盘；- 1 是 ； 0 不是

    public String is_focus_for_display; // 是否专业；- 1 是 ； 0 不是

    public List<MapResblockItemBean> resblocks;

    public String description;

    /**
     * Two items match when their id, latitude and longitude strings are all equal; the other
     * fields are ignored.
     */
    public boolean equals(MapListDataItemBean other) {
        if (other == null) {
            return false;
        }
        return id.equals(other.id) && latitude.equals(other.latitude) && longitude.equals(other.longitude);
    }

}
