/*
 * Serializable subway entry with an id, a name and a list of MapSubwayInfoVo stations.
 */
package com.torneza.business_house_center.house.hosue_map_v2.view.filter.bean;

import java.io.Serializable;
import java.util.List;

public class MapNewHouseSubwayVo implements Serializable {
    public String id;
    public String name;
    public List<MapSubwayInfoVo> station;
}
