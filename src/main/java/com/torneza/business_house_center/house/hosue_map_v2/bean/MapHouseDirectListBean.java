/*
 * Serializable district entry with a name, coordinates, price text, a border and a total count.
 * Two entries count as equal by district id and coordinates.
 */
package com.torneza.business_house_center.house.hosue_map_v2.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class MapHouseDirectListBean implements Serializable {

        public String id;
        public String district_id;
        public String district_name;
        public String latitude;
        public String longitude;
        public String price_desc;
        public String border;
        public int total;


    /**
     * Equal only when district_id, latitude and longitude all match under TextUtils.equals, where
     * two nulls also count as a match. id, district_name, price_desc, border and total are
     * ignored, so two entries with different totals but the same district and point are equal. A
     * null argument returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MapHouseDirectListBean)) {
            return false;
        }
        MapHouseDirectListBean merchantListBean = (MapHouseDirectListBean) o;
        return TextUtils.equals(this.district_id, merchantListBean.district_id) &&
                TextUtils.equals(this.latitude, merchantListBean.latitude)
                && TextUtils.equals(this.longitude, merchantListBean.longitude);
    }
}
