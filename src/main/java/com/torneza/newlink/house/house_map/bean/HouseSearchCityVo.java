/*
 * Gson-mapped city data: the current work city, a switch-permission status and the list of
 * selectable work cities.
 */
package com.torneza.newlink.house.house_map.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class HouseSearchCityVo {
    public CityVo curWorkCity;
    /**
     * Compared against CITY_CANNOT_SWITCH (0) and CITY_CAN_SWITCH (1); when the field is absent
     * from JSON it stays at the int default 0.
     */
    public int citySwitchStatus;

    /**
     * 不允许切换
     */
    public static final int CITY_CANNOT_SWITCH = 0;

    /**
     * 允许切换
     */
    public static final int CITY_CAN_SWITCH = 1;
    public List<CityVo> workCities;

    /**
     * A non-static inner class, so each instance is bound to an enclosing HouseSearchCityVo.
     */
    public class CityVo {
        public String cityName;
        public String cityCode;
        /**
         * JSON keys cityLat and cityLng fill latitude and longitude.
         */
        @SerializedName("cityLat")
        public double latitude;
        @SerializedName("cityLng")
        public double longitude;
        public boolean isSelected;


        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        /**
         * Equality uses only cityCode and cityName, ignoring coordinates and isSelected, so
         * selected and unselected copies of one city are equal; hashCode hashes the same two
         * fields, and both tolerate nulls.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (!(obj instanceof CityVo)) {
                return false;
            } else {
                CityVo bean = (CityVo) obj;
                return Objects.equals(this.cityCode, bean.cityCode) && Objects.equals(this.cityName, bean.cityName);
            }
        }

        public int hashCode() {
            return Objects.hash(new Object[]{this.cityCode, this.cityName});
        }

    }
}
