/*
 * Serializable value holder for one named map area with id, position, border and full_spell
 * strings.
 */
package com.torneza.business_house_center.house.hosue_map_v2.view.filter.bean;

import java.io.Serializable;

public class MapBizcircleInfoVo implements Serializable {
    public String name;
    public String id;
    public String position;
    public String border;
    public String full_spell;
}
