/*
 * Maps a point-of-interest category to a pair of drawables: unchecked first, checked second.
 * Lookup tries the navigation id, then the category name, then falls back to a pair of transparent
 * drawables, so the result is never null. The two maps are filled lazily on the first lookup.
 */
package com.torneza.business_house_center.house.map_near.constant;

import android.util.Pair;

import com.torneza.business_house_center.R;

import java.util.HashMap;
import java.util.Map;

public class NearbyResourceUtil {
    private static Map<String, Pair<Integer, Integer>> mIdResourceMap = new HashMap<>();
    private static Map<String, Pair<Integer, Integer>> mNameResourceMap = new HashMap<>();

    /**
     * Runs on every lookup but fills only when a map is empty. A refill puts the same twelve keys
     * again, so repeated calls leave the contents unchanged.
     */
    private static void init() {
        if (mIdResourceMap.size() == 0 || mNameResourceMap.size() == 0) {
            // Six categories, ids "1" to "6", are each registered twice: once under the id and
            // once under the display name, with the same pair.
            mIdResourceMap.put("1", new Pair(R.drawable.hc_icon_map_jiaotong_uncheck, R.drawable.hc_icon_map_jiaotong_check));
            mNameResourceMap.put("交通", new Pair(R.drawable.hc_icon_map_jiaotong_uncheck, R.drawable.hc_icon_map_jiaotong_check));
            mIdResourceMap.put("2", new Pair(R.drawable.hc_icon_map_jiaoyu_uncheck, R.drawable.hc_icon_map_jiaoyu_check));
            mNameResourceMap.put("学校", new Pair(R.drawable.hc_icon_map_jiaoyu_uncheck, R.drawable.hc_icon_map_jiaoyu_check));
            mIdResourceMap.put("6", new Pair(R.drawable.hc_icon_map_yiliao_uncheck, R.drawable.hc_icon_map_yiliao_check));
            mNameResourceMap.put("医疗", new Pair(R.drawable.hc_icon_map_yiliao_uncheck, R.drawable.hc_icon_map_yiliao_check));
            mIdResourceMap.put("3", new Pair(R.drawable.hc_icon_map_shangye_uncheck, R.drawable.hc_icon_map_shangye_check));
            mNameResourceMap.put("商业", new Pair(R.drawable.hc_icon_map_shangye_uncheck, R.drawable.hc_icon_map_shangye_check));
            mIdResourceMap.put("5", new Pair(R.drawable.hc_icon_map_xiuxiang_uncheck, R.drawable.hc_icon_map_xiuxiang_check));
            mNameResourceMap.put("休闲", new Pair(R.drawable.hc_icon_map_xiuxiang_uncheck, R.drawable.hc_icon_map_xiuxiang_check));
            mIdResourceMap.put("4", new Pair(R.drawable.hc_icon_map_chanye_uncheck, R.drawable.hc_icon_map_chanye_check));
            mNameResourceMap.put("产业", new Pair(R.drawable.hc_icon_map_chanye_uncheck, R.drawable.hc_icon_map_chanye_check));
        }
    }

    public static Pair<Integer, Integer> getDefaultImgResource(String navId, String name) {
        init();
        // For example, navId "9" with name "医疗" misses the id map, hits the name map, and returns
        // the yiliao pair.
        Pair<Integer, Integer> navIdResult = mIdResourceMap.get(navId);
        if (navIdResult != null) {
            return navIdResult;
        }
        Pair<Integer, Integer> nameResult = mNameResourceMap.get(name);
        if (nameResult != null) {
            return nameResult;
        }
        // Unknown ids and names get transparent drawables for both states, so nothing is drawn as
        // a placeholder.
        return new Pair<>(R.drawable.transparent_bg, R.drawable.transparent_bg);
    }
}
