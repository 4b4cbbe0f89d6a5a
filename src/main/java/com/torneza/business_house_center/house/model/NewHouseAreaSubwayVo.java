package com.torneza.business_house_center.house.model;

import java.io.Serializable;
import java.util.List;

/**
 * The distance list holds distance choices (value/text pairs) from the subway, not real measured
 * distances.
 */
public class NewHouseAreaSubwayVo implements Serializable {
    //    `city_id`                城市ID
//    `city_name`              城市名称
//    `districts`              区域信息
//    `subways`                地铁信息
//    `lines`                  地铁线路
//    `distance`               离地铁距离

    public String cityId;
    public String cityName;
    public List<DistrictInfoVo> districts;
    public List<NewHouseSubwayVo> subways;
    public List<NewHouseLinesVo> lines;
    public List<NewHouseNearbyVo> distance;

}
