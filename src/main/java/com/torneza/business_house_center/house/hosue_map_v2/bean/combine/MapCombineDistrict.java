package com.torneza.business_house_center.house.hosue_map_v2.bean.combine;

import com.torneza.business_house_center.house.hosue_map_v2.bean.HouseMapDirectResponseBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.second.MapSecondBubbleResult;

/**
 * 新房&二手房行政区合并接口实体类
 */
public class MapCombineDistrict {

    /**
     * 新房行政区接口返回实体类
     */
    public HouseMapDirectResponseBean newHouseMapDistrict;

    /**
     * 二手房行政区接口返回实体类
     */
    public MapSecondBubbleResult secondDistrictBubbleResult;

    /**
     * 新房和二手房合并行政区实体类
     */
    public MapCombineDistrictData combineDistrictData;

}
