/*
 * Second-hand map bubble response: a list of point bubbles, total and visible counts, and a
 * business-circle flag where 0 means none. Bubbles compare and hash by id alone, so they can be
 * deduplicated in hash sets and maps.
 */
package com.torneza.business_house_center.house.hosue_map_v2.bean.second;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 地图气泡实体
 */
public class MapSecondBubbleResult {

    /**
     * 0 没有商圈 其他表示存在商圈
     */
    public int hasBizcircle = 1;

    /**
     * One bubble point with numeric coordinates and a house count; every field except mapId
     * carries an explicit Gson name equal to its own.
     */
    public static class PoiDetailBean {

        /**
         * id : 1286
         * name : 珠江广场
         * desc:88套
         * latitude : 23.1312769
         * longitude : 113.351404
         */

        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("latitude")
        public double latitude;
        @SerializedName("longitude")
        public double longitude;
        @SerializedName("desc")
        public String desc;
        @SerializedName("count")
        public int count;

        /**
         * 地图标识
         */
        public String mapId;

        /**
         * Requires the exact same runtime class, so a subclass instance never equals a
         * PoiDetailBean, then compares ids only; coordinates, desc and count do not count.
         */
        @Override
        public boolean equals(Object obj) {

            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            PoiDetailBean poiBean = (PoiDetailBean) obj;

            return id.equals(poiBean.id);
        }

        /**
         * Hashes the id alone, which keeps it consistent with equals.
         */
        @Override
        public int hashCode() {
            return id.hashCode();
        }
    }

    /**
     * 总数
     */
    public int totalCount;

    /**
     * 可见的气泡展示数量
     */
    public int visibleCount;

    public List<PoiDetailBean> list;

    public List<PoiDetailBean> getList() {
        return list;
    }

    public void setList(List<PoiDetailBean> list) {
        this.list = list;
    }

    /**
     * 获取条件描述
     *
     * @return
     */
    public String getConditionDesc(){
        return "";
    }
}
