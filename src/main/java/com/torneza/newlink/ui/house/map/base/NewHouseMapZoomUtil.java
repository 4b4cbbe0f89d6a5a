/*
 * Maps between map zoom levels and new-house request group types. Zoom levels at or above
 * LOUPAN_LEVEL (14) mean the building level, and lower ones mean the district level. The click
 * methods give the level to zoom to after tapping a marker of a given type, and sSugIdToGroupMap
 * turns a suggestion id key into a group type.
 */
package com.torneza.newlink.ui.house.map.base;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class NewHouseMapZoomUtil {
    //地图级别级别
    public static final float DEFAULT_MAP_LEVEL = 12.0f;
    public static final float LOUPAN_LEVEL = 14.0f;
    private static final float DISTRICT_LEVEL = 8.0f;
    private static final float SUBWAY_LINE_LEVEL = 8.0f;

    public static final float LOUPAN_CLICK_LEVEL = 15.0f;
    public static final float DISTRICT_CLICK_LEVEL = 12.0f;
    private static final float SUBWAY_LINE_CLICK_LEVEL = 12.0f;

    //联想popWindow
    public static final Map<String, String> sSugIdToGroupMap = new LinkedHashMap<>();

    static {
        // Building ids map to the building level and district ids to the district level; unknown ids
        // fall back to district in getLJGroupTypeBySugId.
        sSugIdToGroupMap.put("pid", MapRequestFields.TYPE_BUILD);
        sSugIdToGroupMap.put("district_id", MapRequestFields.TYPE_DISTRICT);
    }

    /**
     * 获取零居外环线级别
     *
     * @param groupType 请求的类型
     * @return 地图层级
     */
    public static float getLJZommLevel(String groupType) {
        // Empty or null input and any unknown type give the district level 8; only resblock gives
        // 14.
        if (TextUtils.isEmpty(groupType)) return DISTRICT_LEVEL;
        switch (groupType) {
            case MapRequestFields.TYPE_DISTRICT:
                return DISTRICT_LEVEL;
            case MapRequestFields.TYPE_BUILD:
                return LOUPAN_LEVEL;
            default:
                return DISTRICT_LEVEL;
        }
    }

    /**
     * 零居点击缩放比例-外环线
     *
     * @param groupType
     * @return
     */
    public static float getLJClickZoomLevel(String groupType) {
        // Same mapping as getLJZommLevel, but for click targets: resblock gives 15 and everything
        // else gives 12.
        if (TextUtils.isEmpty(groupType)) return DISTRICT_CLICK_LEVEL;
        switch (groupType) {
            case MapRequestFields.TYPE_DISTRICT:
                return DISTRICT_CLICK_LEVEL;
            case MapRequestFields.TYPE_BUILD:
                return LOUPAN_CLICK_LEVEL;
            default:
                return DISTRICT_CLICK_LEVEL;
        }
    }


    /**
     * 零居点击缩放比例-地铁
     *
     * @param groupType
     * @return
     */
    public static float getLJSubwayClickZommLevel(String groupType) {
        // Empty input returns DISTRICT_CLICK_LEVEL, while other non-building types return
        // SUBWAY_LINE_CLICK_LEVEL. Both are 12, so the results match getLJClickZoomLevel.
        if (TextUtils.isEmpty(groupType)) return DISTRICT_CLICK_LEVEL;
        switch (groupType) {
            case MapRequestFields.TYPE_DISTRICT:
                return SUBWAY_LINE_CLICK_LEVEL;
            case MapRequestFields.TYPE_BUILD:
                return LOUPAN_CLICK_LEVEL;
            default:
                return SUBWAY_LINE_CLICK_LEVEL;
        }
    }

    /**
     * 获取零居group_type
     *
     * @param sugId 联想id
     * @return group_type
     */
    public static String getLJGroupTypeBySugId(String sugId) {
        // A null or unlisted sugId finds no entry and resolves to district.
        String groupType = sSugIdToGroupMap.get(sugId);
        if (groupType == null) {
            return MapRequestFields.TYPE_DISTRICT;
        } else {
            return groupType;
        }
    }

    //外环线
    public static String getLJGroupType(float level) {
        // The threshold is inclusive: 13.9 yields district and 14.0 yields resblock.
        if (level >= LOUPAN_LEVEL) {
            return MapRequestFields.TYPE_BUILD;
        } else {
            return MapRequestFields.TYPE_DISTRICT;
        }
    }

    public static float getLJNextLevel(float level) {
        // Returns 0f at 14 and above, and LOUPAN_CLICK_LEVEL (15) below. For example, level 12
        // gives 15 and level 14.5 gives 0.
        if (level >= LOUPAN_LEVEL) {
            //搜索类型为零居楼盘
            return 0f;
        } else {
            //区级别
            return LOUPAN_CLICK_LEVEL;
        }
    }

    //地铁相关-------------------------

    public static String getLJSubwayGroupType(float level) {
        // The subway variants use the same threshold of 14 and return the same results as the
        // non-subway methods above.
        if (level >= LOUPAN_LEVEL) {
            return MapRequestFields.TYPE_BUILD;
        } else {
            return MapRequestFields.TYPE_DISTRICT;
        }
    }

    public static float getLJSubwayNextLevel(float level) {
        if (level >= LOUPAN_LEVEL) {
            //搜索类型为零居楼盘
            return 0f;
        } else {
            //区级别
            return LOUPAN_CLICK_LEVEL;
        }
    }

}
