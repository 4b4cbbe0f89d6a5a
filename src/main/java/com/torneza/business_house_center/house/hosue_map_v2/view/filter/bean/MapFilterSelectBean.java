/*
 * Plain, non-serializable holder that pairs a list of border strings with one
 * MapNewHouseFilterBean and a MapHouseListFilterView.FilterType value.
 */
package com.torneza.business_house_center.house.hosue_map_v2.view.filter.bean;

import com.torneza.business_house_center.house.hosue_map_v2.view.filter.MapHouseListFilterView;

import java.util.List;

public class MapFilterSelectBean {
    public List<String> borders;
    public MapNewHouseFilterBean areaSelectBean;
    public MapHouseListFilterView.FilterType type;
}
