/*
 * Serializable holder of two counts and a border, all kept as Strings, plus a list of resblock
 * entries.
 */
package com.torneza.business_house_center.house.hosue_map_v2.bean;

import java.io.Serializable;
import java.util.List;

public class HouseMapResblockResponseBean implements Serializable {

    public String cnt;
    public String vcnt;
    public String border;
    public List<MapHouseResblockListBean> list;
}
