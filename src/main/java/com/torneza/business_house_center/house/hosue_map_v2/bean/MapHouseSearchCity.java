/*
 * Holds a list of cities. Each CityVo carries an id and a name, point coordinates, a position, a
 * selection flag and an auth flag, and compares only by id and name.
 */
package com.torneza.business_house_center.house.hosue_map_v2.bean;

import java.util.List;
import java.util.Objects;

public class MapHouseSearchCity {

    public List<CityVo> list;

    /**
     * Non-static inner class, so each CityVo needs an enclosing MapHouseSearchCity instance to be
     * created.
     */
    public class CityVo {
        public String city_id;
        public String city_name;
        //存储城市文字列表时  是否被选中
        public boolean isSelected;
        //用于高级搜索 城市点位经纬度
        public String point_lat;
        public String point_lng;
        //定位城市位置
        public String position;
        public boolean secondHouseAuth;


        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        /**
         * Uses only city_id and city_name, through Objects.equals so that null matches null.
         * Because isSelected, coordinates, position and secondHouseAuth are ignored, a selected
         * and an unselected copy of one city are equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj){
                return true;
            }
            if (!(obj instanceof CityVo)){
                return false;
            }
            CityVo vo = (CityVo) obj;
            return Objects.equals(city_id, vo.city_id)
                    && Objects.equals(city_name, vo.city_name);
        }

        /**
         * Hashes exactly the two fields that equals compares, so equal cities always produce the
         * same hash.
         */
        @Override
        public int hashCode() {
            return Objects.hash(city_id, city_name);
        }
    }
}
