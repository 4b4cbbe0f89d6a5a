/*
 * Holds the city data for the house search: the cities that can be switched to, the current work
 * city, and a flag compared against CITY_CANNOT_SWITCH or CITY_CAN_SWITCH.
 */
package com.torneza.newlink.ui.house.map;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class HouseSearchCityVo {

    // 可切换城市列表
    public List<CityVo> workCities;
    // 是否可以切换城市列表
    public int citySwitchStatus;
    // 切换状态 不可切换
    public final static int CITY_CANNOT_SWITCH = 0;
    // 切换状态 可以切换
    public final static int CITY_CAN_SWITCH = 1;
    // 当前工作城市
    public CityVo curWorkCity;


    public class CityVo {
        public String cityCode;
        public String cityName;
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
         * Equality uses only cityCode and cityName, so two entries with the same code and name but
         * different coordinates or selection state are equal. hashCode uses the same two fields,
         * which keeps hash-based collections consistent.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CityVo)) return false;
            CityVo cityVo = (CityVo) o;
            return Objects.equals(cityCode, cityVo.cityCode)
                    && Objects.equals(cityName, cityVo.cityName);
        }

        @Override
        public int hashCode() {
            return Objects.hash(cityCode, cityName);
        }
    }

}
