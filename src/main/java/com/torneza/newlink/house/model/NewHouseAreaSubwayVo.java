/*
 * Groups a city's location filters: districts, subway entries, nearby-distance options, and lines
 * whose element type comes from the business_house_center package.
 */
package com.torneza.newlink.house.model;

import com.torneza.newlink.house.model.DistrictInfoVo;

import java.io.Serializable;
import java.util.List;

public class NewHouseAreaSubwayVo implements Serializable {

    public String cityId;
    public String cityName;

    public List<DistrictInfoVo> districts;
    public List<NewHouseSubwayVo> subways;
    public List<NewHouseNearbyVo> distance;

    public List<com.torneza.business_house_center.house.model.NewHouseLinesVo> lines;
}
