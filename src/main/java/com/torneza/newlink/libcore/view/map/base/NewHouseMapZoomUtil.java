/*
 * Maps group types and zoom levels to each other for the new-house map. Resblock groups get
 * building zoom levels and everything else gets district or subway levels, and the zoom helpers
 * turn the current zoom into the group type to request. The threshold is LOUPAN_LEVEL 14, and
 * getLJGroupType, getLJNextLevel and their subway twins all split on it.
 */
package com.torneza.newlink.libcore.view.map.base;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 新房地图缩放层级工具类
 */
public class NewHouseMapZoomUtil {

    /**
     * 地图默认层级
     */
    public static final float DEFAULT_MAP_LEVEL = 12.0f;

    /**
     * 区域指定层级
     */
    private static final float DISTRICT_LEVEL = 8.0f;
    public static final float DISTRICT_CLICK_LEVEL = 12.0f;

    /**
     * 楼盘指定层级
     */
    public static final float LOUPAN_LEVEL = 14.0f;
    public static final float LOUPAN_CLICK_LEVEL = 15.0f;

    /**
     * 线指定层级
     */
    private static final float SUBWAY_LINE_LEVEL = 8.0f;
    private static final float SUBWAY_LINE_CLICK_LEVEL = 12.0f;


    /**
     * 获取筛选结果返回时的层级
     */
    public static float getLJZommLevel(String type) {
        // A null or empty type takes the district level; the check is needed because a string
        // switch on null throws.
        if (TextUtils.isEmpty(type)) {
            return DISTRICT_LEVEL;
        }
        switch (type) {
            case MapRequestFields.TYPE_BUILD:
                return LOUPAN_LEVEL;
            default:
                return DISTRICT_LEVEL;
        }
    }


    public static float getLJClickZoomLevel(String type) {
        if (TextUtils.isEmpty(type)) {
            return DISTRICT_CLICK_LEVEL;
        }
        switch (type) {
            case MapRequestFields.TYPE_BUILD:
                return LOUPAN_CLICK_LEVEL;
            default:
                return DISTRICT_CLICK_LEVEL;
        }
    }


    /**
     * Same as getLJClickZoomLevel, except that non-building types use the subway line click level,
     * which is also 12.
     */
    public static float getLJSubwayClickZommLevel(String type) {
        if (TextUtils.isEmpty(type)) {
            return SUBWAY_LINE_CLICK_LEVEL;
        }
        switch (type) {
            case MapRequestFields.TYPE_BUILD:
                return LOUPAN_CLICK_LEVEL;
            default:
                return SUBWAY_LINE_CLICK_LEVEL;
        }
    }

    /**
     * 关键词映射表
     */
    public static final Map<String, String> sSugIdToGroupMap = new LinkedHashMap<>();

    static {
        // Both keys map to resblock; any other suggestion key, or null, falls back to district in
        // getLJGroupTypeBySugId.
        sSugIdToGroupMap.put("pid", MapRequestFields.TYPE_BUILD);
        sSugIdToGroupMap.put("district_id", MapRequestFields.TYPE_BUILD);
    }

    /**
     * 根据筛选条件上传的键返回组类型
     *
     * @param sugId 筛选条件
     */
    public static String getLJGroupTypeBySugId(String sugId) {
        String type = sSugIdToGroupMap.get(sugId);
        return type == null ? MapRequestFields.TYPE_DISTRICT : type;
    }

    /**
     * 根据地图层级返回搜索参数中的组类型
     *
     * @param zoom 当前地图层级
     */
    public static String getLJGroupType(float zoom) {
        // Example: zoom 13.9 requests district groups, and 14.0 and above request resblock groups.
        return zoom >= LOUPAN_LEVEL ? MapRequestFields.TYPE_BUILD : MapRequestFields.TYPE_DISTRICT;
    }

    public static float getLJNextLevel(float zoom) {
        // Returns 0 at or above level 14 and LOUPAN_CLICK_LEVEL 15 below it, e.g. 12 gives 15.
        return zoom >= LOUPAN_LEVEL ? 0 : LOUPAN_CLICK_LEVEL;
    }

    public static String getLJSubwayGroupType(float zoom) {
        return zoom >= LOUPAN_LEVEL ? MapRequestFields.TYPE_BUILD : MapRequestFields.TYPE_DISTRICT;
    }

    public static float getLJSubwayNextLevel(float zoom) {
        return zoom >= LOUPAN_LEVEL ? 0 : LOUPAN_CLICK_LEVEL;
    }


}
