package com.torneza.business_house_center.house.hosue_map_v2.bean.combine;

import com.torneza.business_house_center.house.hosue_map_v2.bean.MapHouseSearchCity;
import com.torneza.newlink.house.house_map.bean.HouseSearchCityVo;

/**
 * 城市合并接口实体类
 */
public class MapCombineWorkCity {

    /**
     * 新房城市实体类
     */
    public MapHouseSearchCity newHouseWorkCity;

    /**
     * 二手房城市实体类
     */
    public HouseSearchCityVo secondHouseWorkCity;

}
