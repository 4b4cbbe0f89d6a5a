package com.torneza.business_house_center.house.hosue_map_v2.bean.combine;

import com.torneza.business_house_center.house.hosue_map_v2.bean.HouseMapResblockResponseWrapBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.second.MapSecondBubbleResult;

/**
 * 合并小区实体类
 */
public class MapCombineResblockCommunity {

    /**
     * 合并小区气泡和列表实体类
     */
    public MapCombineResblockData combineResblockData;

    /**
     * 新房小区气泡和列表实体类
     */
    public HouseMapResblockResponseWrapBean newHouseMapResblockResult;

    /**
     * 二手房小区气泡和列表实体类
     */
    public MapSecondBubbleResult secondCommunityBubbleResult;
}
