/*
 * Subway entry with its name, id and list of nearby stations, held in
 * NewHouseAreaSubwayVo.subways.
 */
package com.torneza.business_house_center.house.model;

import java.io.Serializable;
import java.util.List;

public class NewHouseSubwayVo implements Serializable {

    //`name`         地铁名字
//    `id`           地铁ID
    //    `station`      地铁相邻站点
    public String name;
    public String id;
    public List<SubwayInfoVo> station;
}
