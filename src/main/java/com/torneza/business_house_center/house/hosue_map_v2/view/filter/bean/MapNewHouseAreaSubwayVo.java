/*
 * Serializable container for four lists of map filter data: districts, subways with their
 * stations, distance options and lines.
 */
package com.torneza.business_house_center.house.hosue_map_v2.view.filter.bean;

import java.io.Serializable;
import java.util.List;

public class MapNewHouseAreaSubwayVo implements Serializable {
    public List<MapDistrictInfoVo> districts;
    public List<MapNewHouseSubwayVo> subways;
    public List<MapNewHouseNearbyVo> distance;
    public List<MapNewHouseLinesVo> lines;
}
