/*
 * Maps between map zoom levels and group types: below zoom 14 items group by district, from 14 up
 * by resblock. Lookup methods give the zoom for showing a group type, the zoom to jump to after
 * clicking a marker of that type, and the group type for a search-suggestion id key. The subway
 * variants return the same values as the plain ones.
 */
package com.torneza.newlink.house.house_map.base;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.torneza.newlink.house.house_map.base.MapRequestFields.TYPE_BUILD;
import static com.torneza.newlink.house.house_map.base.MapRequestFields.TYPE_DISTRICT;

public class NewHouseMapZoomUtil {
    public static final float DEFAULT_MAP_LEVEL = 12.0f;
    public static final float LOUPAN_LEVEL = 14.0f;
    public static final float DISTRICT_CLICK_LEVEL = 12.0f;
    public static final float LOUPAN_CLICK_LEVEL = 15.0f;

    // 地铁
    private static final float SUBWAY_LINE_CLICK_LEVEL = 12.0f;
    private static final float SUBWAY_LINE_LEVEL = 8.0f;
    private static final float DISTRICT_LEVEL = 8.0f;

    /**
     * Keys missing from this map resolve to TYPE_DISTRICT in getLJGroupTypeBySugId; it is public
     * and mutable, so entries added elsewhere change that lookup for every caller.
     */
    public final static Map<String, String> sSugIdToGroupMap = new LinkedHashMap<>();

    static {
        sSugIdToGroupMap.put("pid", "resblock");
        sSugIdToGroupMap.put("district_id", "resblock");
    }


    /**
     * Null or empty input, TYPE_DISTRICT and any unknown type all give 8; only TYPE_BUILD gives
     * 14.
     */
    public static float getLJZommLevel(String groupType) {
        if (TextUtils.isEmpty(groupType)) {
            return DISTRICT_LEVEL;
        }
        switch (groupType) {
            case TYPE_BUILD:
                return LOUPAN_LEVEL;
            case TYPE_DISTRICT:
                return DISTRICT_LEVEL;
            default:
                return DISTRICT_LEVEL;
        }
    }
    /**
     * Zoom after a marker click: 15 for TYPE_BUILD, 12 for anything else including null.
     */
    public static float getLJClickZoomLevel(String groupType) {
        if (TextUtils.isEmpty(groupType)) {
            return DISTRICT_CLICK_LEVEL;
        }
        switch (groupType) {
            case TYPE_BUILD:
                return LOUPAN_CLICK_LEVEL;
            case TYPE_DISTRICT:
                return DISTRICT_CLICK_LEVEL;
            default:
                return DISTRICT_CLICK_LEVEL;
        }
    }


    public static float getLJSubwayClickZommLevel(String groupType) {
        if (TextUtils.isEmpty(groupType)) {
            return DISTRICT_CLICK_LEVEL;
        }
        switch (groupType) {
            case TYPE_BUILD:
                return LOUPAN_CLICK_LEVEL;
            case TYPE_DISTRICT:
                return DISTRICT_CLICK_LEVEL;
            default:
                return DISTRICT_CLICK_LEVEL;
        }
    }


    /**
     * Any key outside the two mapped ones, null included, returns TYPE_DISTRICT.
     */
    public static String getLJGroupTypeBySugId(String sugId) {
        String groupType = sSugIdToGroupMap.get(sugId);
        return groupType != null ? groupType : TYPE_DISTRICT;//默认行政区
    }


    /**
     * The threshold is inclusive: 14.0 returns TYPE_BUILD and 13.9 returns TYPE_DISTRICT, the same
     * cut-off used by getLJNextLevel.
     */
    public static String getLJGroupType(float zoomLevel) {
        if (zoomLevel >= LOUPAN_LEVEL) {
            return TYPE_BUILD;
        }
        return TYPE_DISTRICT;
    }

    /**
     * At 14 or above it returns 0, below every level defined here; below 14 it returns 15, so 12.0
     * gives 15, and getLJGroupType(15) then yields TYPE_BUILD.
     */
    public static float getLJNextLevel(float zoomLevel) {
        if (zoomLevel >= LOUPAN_LEVEL) {
            return 0;
        }
        return LOUPAN_CLICK_LEVEL;
    }


    public static String getLJSubwayGroupType(float zoomLevel) {
        if (zoomLevel >= LOUPAN_LEVEL) {
            return TYPE_BUILD;
        }
        return TYPE_DISTRICT;
    }

    public static float getLJSubwayNextLevel(float zoomLevel) {
        if (zoomLevel >= LOUPAN_LEVEL) {
            return 0;
        }
        return LOUPAN_CLICK_LEVEL;
    }

}
