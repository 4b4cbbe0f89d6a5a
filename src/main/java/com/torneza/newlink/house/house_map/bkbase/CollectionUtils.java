/*
 * Static, stateless helpers for lists, collections and maps. The emptiness checks treat null the
 * same as empty. split cuts a list into fixed-size chunks and uses isEmpty to reject null or empty
 * input. asList copies an array into a new ArrayList, optionally starting at an offset.
 * checkListNull turns null into an empty list, and getPositionData is an element lookup that
 * returns null when the index is out of range.
 */
package com.torneza.newlink.house.house_map.bkbase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 集合类工具
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection collection) {
        return !isEmpty(collection);

    }

    public static boolean isEmpty(Map map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Map map) {
        return !isEmpty(map);
    }

    /**
     * 将原数据集合拆分
     * @param list 原始数据集合
     * @param limit 拆分数据的每部分长度
     * @return 返回拆分为N个List<>的数组
     */
    public static List[] split(List list, int limit) {
        // Returns null, not an empty array, for a null or empty list or a non-positive limit.
        // Without this check, a limit of 0 would divide by zero below.
        if(isEmpty(list) || limit <= 0) {
            return null;
        }

        // The part count is size divided by limit, rounded up. For size 7 and limit 3, 7 % 3 is
        // not 0 and gives 1, and 7 / 3 adds 2, so there are 3 parts.
        int partNum = list.size() % limit == 0 ? 0 : 1;
        partNum += list.size() / limit;

        ArrayList[] result = new ArrayList[partNum];
        ArrayList part;

        for (int i = 0; i < partNum; i++) {
            int start = i * limit;
            int end = (i + 1) * limit;
            // The last part ends at list.size() so that it holds the remainder. With size 7 and
            // limit 3, the third part covers index 6 only.
            if (i + 1 == partNum) {
                end = list.size();
            }

            // Each part is copied into its own ArrayList rather than kept as a subList view of the
            // source.
            part = new ArrayList(list.subList(start, end));
            result[i] = part;
        }

        return result;
    }

    /**
     * 将数组转换为集合
     */
    public static <T> List<T> asList(T[] array) {
        return asList(0, array);
    }

    public static <T> List<T> asList(int startPosition, T[] array) {
        List<T> result = new ArrayList<>();
        if (array != null) {
            // A startPosition at or past the array length yields an empty list.
            for (int i = startPosition; i < array.length; i++) {
                result.add(array[i]);
            }
        }
        return result;
    }

    public static <T> List<T> checkListNull(List<T> dataList) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    public static <T> T getPositionData(List<T> data, int position) {
        if (data == null || data.size() == 0) {
            return null;
        }
        // An index at or past the end returns null instead of throwing.
        if (position < data.size()) {
            return data.get(position);
        }
        return null;
    }
}
