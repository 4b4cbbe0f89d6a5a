/*
 * Serializable holder of a count kept as a String and a list of block entries.
 */
package com.torneza.business_house_center.house.hosue_map_v2.bean;

import java.io.Serializable;
import java.util.List;

public class HouseMapBlockResponseBean implements Serializable {

    public String cnt;
    public List<MapHouseBlockListBean> blockList;

}
