/*
 * Describes one merged district bubble: an id, a shared name plus separate new-house and
 * second-hand names, coordinates as strings, border data and a map tag.
 */
package com.torneza.business_house_center.house.hosue_map_v2.bean.combine;

import android.text.TextUtils;

/**
 * 行政区单个点实体类
 */
public class MapCombineDistrictItem {

    /**
     * 行政区id
     */
    public String id;

    /**
     * 行政区名称
     */
    public String name;

    /**
     * 新房行政区名称
     */
    public String newHouseName;

    /**
     * 二手房行政区名称
     */
    public String secondName;

    /**
     * 纬度
     */
    public String latitude;

    /**
     * 经度
     */
    public String longitude;

    /**
     * 边界线数据
     */
    public String border;

    /**
     * 地图标识id
     */
    public String mapId;

    /**
     * Two items are equal only when id, latitude and longitude all match as strings, with null
     * matching null; names, border and mapId are ignored, and anything that is not an item, null
     * included, is unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MapCombineDistrictItem) {
            MapCombineDistrictItem itemData = (MapCombineDistrictItem) obj;
            if (TextUtils.equals(this.id, itemData.id)
                    && TextUtils.equals(this.latitude, itemData.latitude)
                    && TextUtils.equals(this.longitude, itemData.longitude)) {
                return true;
            }
        }

        return false;
    }
}
