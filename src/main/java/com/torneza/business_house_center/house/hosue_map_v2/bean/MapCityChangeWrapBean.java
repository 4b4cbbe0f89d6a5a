/*
 * Pairs a city with an isNetChange flag. The constructor sets both values, and both stay public
 * and mutable.
 */
package com.torneza.business_house_center.house.hosue_map_v2.bean;

/**
 * 功能描述： 城市变化bean
 */
public class MapCityChangeWrapBean {
    /**
     * CityVo is an inner class of MapHouseSearchCity, so each one belongs to an outer list
     * instance.
     */
    public MapHouseSearchCity.CityVo cityVo;
    public boolean isNetChange;

    public MapCityChangeWrapBean(MapHouseSearchCity.CityVo cityVo, boolean isNetChange) {
        this.cityVo = cityVo;
        this.isNetChange = isNetChange;
    }
}
