/*
 * Holds one bubble search reply in public fields: groupType names the level the list belongs to,
 * and list holds the bubbles. Each bubble is a PoiDetailBean with private fields behind getters
 * and setters. No checks are made, so unset strings are null and unset numbers are 0.
 */
package com.torneza.newlink.house.house_map.base;

import java.util.List;

/**
 * Reply of a map bubble search: the bubbles (PoiDetailBean) of one map level, e.g. districts,
 * bizcircles, stations or communities, each with its name, a short description (count or price
 * text), its house count and its kind.
 */
public class MapSearchResult {

    /**
     * Level of the whole list, shared by all its bubbles.
     */
    public String groupType;
    /**
     * Null until set, so iterate only after a null check.
     */
    public List<PoiDetailBean> list;

    public static class PoiDetailBean {

        /**
         * "central" marks the bubble of the searched place itself.
         */
        private String type;
        /**
         * Id of the district, bizcircle, station or community the bubble stands for.
         */
        private String id;
        private String name;
        private String desc;
        /**
         * House count behind the bubble, kept apart from desc, which holds the text shown.
         */
        private int count;
        /**
         * MapMarkerUtil.POP_TYPE_COMMUNITY or MapMarkerUtil.POP_TYPE_STORE.
         */
        private int imageType;
        /**
         * 0 when never set, so a bubble with both latitude and longitude unset would sit at (0,
         * 0).
         */
        private double latitude;
        private double longitude;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getImageType() {
            return imageType;
        }

        public void setImageType(int imageType) {
            this.imageType = imageType;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
