/*
 * Holds the merged district bubbles for one map response, with their total count as a string and
 * the visible count.
 */
package com.torneza.business_house_center.house.hosue_map_v2.bean.combine;

import java.util.List;

/**
 * 行政区点实体类
 */
public class MapCombineDistrictData {
    public List<MapCombineDistrictItem> list;

    /**
     * 气泡总数
     */
    public String cnt;

    /**
     * 可见的气泡展示数量
     */
    public int visibleCount;
}
