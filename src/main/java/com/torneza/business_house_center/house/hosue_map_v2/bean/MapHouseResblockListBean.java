/*
 * Serializable resblock entry with a name, coordinates, status and recommendation text, district
 * data, project ids and a detail schema. Two entries count as equal by resblock id and
 * coordinates.
 */
package com.torneza.business_house_center.house.hosue_map_v2.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class MapHouseResblockListBean implements Serializable {

    public String cnt;
    public String resblock_id;
    public String district_price_desc;
    public String resblock_name;
    public String longitude;
    public String latitude;
    public String project_ids;
    public String status_txt;
    public String status;
    public String recommend_text;
    public String district_name;
    public String mapId;
    public String district_id;
    public String detail_schema;

    /**
     * Equal only when resblock_id, latitude and longitude all match under TextUtils.equals, where
     * null equals null. Every other field, including cnt, status, district and detail_schema, is
     * ignored. Example: two entries with resblock_id "7" at the same point but different
     * status_txt are equal. A null or foreign-type argument returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MapHouseResblockListBean)) {
            return false;
        }
        MapHouseResblockListBean merchantListBean = (MapHouseResblockListBean) o;
        return TextUtils.equals(this.resblock_id, merchantListBean.resblock_id) &&
                TextUtils.equals(this.latitude, merchantListBean.latitude)
                && TextUtils.equals(this.longitude, merchantListBean.longitude);
    }
}
