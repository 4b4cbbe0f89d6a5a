/*
 * Carries the merged community bubbles for one map response, with total and on-screen counts as
 * strings, a visible count, a show-count flag and border data.
 */
package com.torneza.business_house_center.house.hosue_map_v2.bean.combine;

import java.util.List;

/**
 * 小区列表和气泡数据实体类
 */
public class MapCombineResblockData {
    public List<MapCombineResblockItem> resblockItems;

    /**
     * 气泡总数
     */
    public String cnt;

    /**
     * 上屏小区数
     */
    public String vcnt;

    /**
     * 可见的气泡展示数量
     */
    public int visibleCount;

    /**
     * 是否显示小区数量
     */
    public boolean isShowCount;

    public String border;
}
