/*
 * Keeps a most-recent-first search history as one JSON list per type, key and current agent.
 * getSearchHistory reads and deserializes the list. addSearchHistory reads it, edits it and writes
 * the whole list back. clearAllHistory saves null over it. Every call rebuilds the storage key, so
 * the history follows whichever agent is current.
 */
package com.torneza.business_house_center.house.search.save;

import com.google.gson.reflect.TypeToken;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史：按 类型 + 键 + 经纪人 存一份 JSON 列表，最新的在前，同一条只留一次，最多 MAX_COUNT 条
 */
public class HistorySharePreference {

    public static final int MAX_COUNT = 10;

    private static String storeKey(String type, String key) {
        // The agent id is appended without a separator: type house, key sug and agent 7 give
        // search_history_house_sug7.
        return "search_history_" + type + "_" + key + BaseSharedPreferences.getAgentIdWithNonNull();
    }

    /** 存着的历史，最新的在前；没有时为空列表 */
    public static <T> List<T> getSearchHistory(String type, String key, Class<T> clazz) {
        List<T> list = BaseSharedPreferences.getInstance().getObject(storeKey(type, key),
                TypeToken.getParameterized(List.class, clazz).getType());
        // getSearchHistory turns a null read into an empty list, so add works the same on first
        // use and after clearing.
        return list == null ? new ArrayList<T>() : list;
    }

    /** 把一条放到最前面（已有的相同一条先去掉），超出 MAX_COUNT 的旧记录丢掉 */
    public static <T> void addSearchHistory(String type, String key, T item, Class<T> clazz) {
        if (item == null) {
            return;
        }
        List<T> list = getSearchHistory(type, key, clazz);
        // remove uses equals, so a repeated entry is only found when T defines equals.
        list.remove(item);
        list.add(0, item);
        // With 10 stored and one added the list holds 11, and the oldest entry, at the end, is
        // dropped.
        while (list.size() > MAX_COUNT) {
            list.remove(list.size() - 1);
        }
        BaseSharedPreferences.getInstance().save(storeKey(type, key), list);
    }

    public static void clearAllHistory(String type, String key) {
        BaseSharedPreferences.getInstance().save(storeKey(type, key), null);
    }
}
