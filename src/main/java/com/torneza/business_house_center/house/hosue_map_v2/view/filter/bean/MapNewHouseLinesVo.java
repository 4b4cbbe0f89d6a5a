/*
 * Serializable name and id pair for one line entry.
 */
package com.torneza.business_house_center.house.hosue_map_v2.view.filter.bean;

import java.io.Serializable;

public class MapNewHouseLinesVo implements Serializable {
    public String name;
    public String id;
}
