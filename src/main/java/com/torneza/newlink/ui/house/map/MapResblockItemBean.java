package com.torneza.newlink.ui.house.map;

import java.io.Serializable;

/**
 * responseData里的楼盘结合
 */
public class MapResblockItemBean implements Serializable {
    public String resblock_id;
    public String description;
    /**
     * Codes travel as strings, so compare with "1" rather than a number.
     */
    public String is_focus; //是否专业;1专业;0非专业
    // 1	售卖中
    // 2	待售
    // 3	售罄
    // 4	售完
    public String b_status;
    public String project_id;
    public String unit_price;
    public String property_type;    // 物业类型 项目属性(1:住宅子项目 2:公寓子项目 3:别墅子项目 5:商业子项目 6 排屋, 7 TOWNHOUSE  8写字楼)
    public String property_type_name;
}
