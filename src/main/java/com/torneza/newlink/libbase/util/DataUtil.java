/*
 * Converts between JSON and objects through one shared Gson from GsonSafeBuildUtil. It returns
 * null for null objects, empty strings and malformed JSON instead of throwing. The getData and
 * fromJson overloads differ only in how the target type is given. getListData parses a typed array
 * and copies it into an ArrayList, and the getFormatValue overloads format values for display.
 */
package com.torneza.newlink.libbase.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * JSON 与对象互转（解析失败返回 null），以及数字格式化
 */
public class DataUtil {

    private static final Gson sGson = GsonSafeBuildUtil.buildGson();

    public static String toJson(Object obj) {
        if (obj == null) {
            return null;
        }
        return sGson.toJson(obj);
    }

    public static <T> T getData(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return sGson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        if (TextUtils.isEmpty(json) || typeToken == null) {
            return null;
        }
        try {
            return sGson.fromJson(json, typeToken.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * 按泛型类型解析，如 fromJson(json, new TypeToken<List<Bean>>(){}.getType())
     */
    public static <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json) || type == null) {
            return null;
        }
        try {
            return sGson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return getData(json, clazz);
    }

    /**
     * 把 JSON 数组解析成 ArrayList，如 getListData(json, Bean[].class)
     */
    public static <T> ArrayList<T> getListData(String json, Class<T[]> clazz) {
        T[] array = getData(json, clazz);
        if (array == null) {
            return null;
        }
        // Arrays.asList is fixed-size; copying into a new ArrayList gives a list that supports add
        // and remove.
        return new ArrayList<>(Arrays.asList(array));
    }

    /**
     * 小于 10 的数补 0，如 3 -> "03"
     */
    /**
     * 空值显示为 "--"，否则原样
     */
    public static String getFormatValue(String value) {
        // Null or empty strings show as --.
        return TextUtils.isEmpty(value) ? "--" : value;
    }

    public static String getFormatValue(int value) {
        // Only 0 to 9 are padded: 3 gives 03, 12 gives 12, and -3 stays -3.
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }
}
