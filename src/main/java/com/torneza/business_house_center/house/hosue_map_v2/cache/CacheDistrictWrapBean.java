/*
 * Pairs a city id with its merged district list so HouseMapCacheManager can keep one entry per tag
 * and city.
 */
package com.torneza.business_house_center.house.hosue_map_v2.cache;

import com.torneza.business_house_center.house.hosue_map_v2.bean.combine.MapCombineDistrictItem;

import java.io.Serializable;
import java.util.List;

/**
 * 行政区数据缓存实体类
 */
public class CacheDistrictWrapBean implements Serializable {

    /**
     * 城市id
     */
    public String cityId;

    /**
     * 行政区数据列表
     */
    public List<MapCombineDistrictItem> mapHouseDirectListBeans;

    /**
     * Keeps the list reference as given, so later changes to the caller's list also show in the
     * cache.
     */
    public CacheDistrictWrapBean(String cityId, List<MapCombineDistrictItem> mapHouseDirectListBeans) {
        this.cityId = cityId;
        this.mapHouseDirectListBeans = mapHouseDirectListBeans;
    }
}
