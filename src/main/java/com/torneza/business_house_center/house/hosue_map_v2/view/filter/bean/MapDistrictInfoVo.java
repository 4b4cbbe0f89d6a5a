/*
 * Serializable value holder for one map district, with id, name, position, border and fullSpell
 * strings and two lists of MapBizcircleInfoVo entries.
 */
package com.torneza.business_house_center.house.hosue_map_v2.view.filter.bean;

import java.io.Serializable;
import java.util.List;

public class MapDistrictInfoVo implements Serializable {
    private static final long serialVersionUID = -1343727386289808358L;
    public String name;
    public String id;
    public String position;
    public String border;
    public List<MapBizcircleInfoVo> bizcircles;
    public List<MapBizcircleInfoVo> blockCircles;
    public String fullSpell;
    public boolean is_multi;
}
