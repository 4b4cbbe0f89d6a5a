/*
 * Serializable block entry with an id, a name, center coordinates, a border, a count and price
 * text. Two entries count as equal by block id and center.
 */
package com.torneza.business_house_center.house.hosue_map_v2.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class MapHouseBlockListBean implements Serializable {

    public String id;
    public String blockId;
    public String blockName;
    public String centerLongitude;
    public String centerLatitude;

    public String borders;
    public int count;
    public String priceDesc;

    /**
     * Equal only when blockId, centerLatitude and centerLongitude all match under
     * TextUtils.equals, which also treats two nulls as equal. id, name, borders, count and price
     * are ignored. A null argument fails the instanceof check and returns false. Example: two
     * entries with the same blockId but latitudes "31.2" and "31.3" are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MapHouseBlockListBean)) {
            return false;
        }
        MapHouseBlockListBean blockListBean = (MapHouseBlockListBean) o;
        return TextUtils.equals(this.blockId, blockListBean.blockId) &&
                TextUtils.equals(this.centerLatitude, blockListBean.centerLatitude)
                && TextUtils.equals(this.centerLongitude, blockListBean.centerLongitude);
    }
}
