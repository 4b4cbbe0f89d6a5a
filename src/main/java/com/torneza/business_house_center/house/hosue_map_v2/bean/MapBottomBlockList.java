/*
 * Wraps a list of bottom-bar block entries, each a set of String fields for display text and a
 * link.
 */
package com.torneza.business_house_center.house.hosue_map_v2.bean;

import java.util.List;

/**
 * 底部楼盘栏板块实体类
 */
public class MapBottomBlockList {

    public List<MapBottomBlockBean> blockList;

    /**
     * Static nested class, so entries can be built without an outer list instance.
     */
    public static class MapBottomBlockBean {
        public String blockName;
        public String blockDesc;
        public String blockDetailUrl;
        public String priceDesc;
        public String countDesc;
        public String tupaiDesc;

    }
}
