/*
 * Lists buttons that each have a key, a name and a tip icon. The KEY_ constants are the key
 * strings a button's key can be compared against.
 */
package com.torneza.business_house_center.house.hosue_map_v2.bean;

import java.util.List;

/**
 * 功能描述： 按钮
 */
public class MapButtonsResponseBean {
    public static final String KEY_COOPERATION = "button_cooperation";
    public static final String KEY_FOLLOW = "button_follow";
    public static final String KEY_POSITION = "button_position";
    public static final String KEY_BLOCK = "button_block_list";
    public static final String KEY_HOUSE_LIST = "button_resblock_list";

    public List<MapButtonBean> buttonList;

    /**
     * Static nested class, so buttons can be created without an outer response instance.
     */
    public static class MapButtonBean {
        public String key;
        public String name;
        public String tipIcon;
    }
}
