/*
 * Wraps one shared Gson to serialize objects and to parse trimmed JSON into a class or a generic
 * Type. Parse failures are printed and returned as null, so callers cannot tell bad JSON from a
 * null result.
 */
package com.torneza.newlink.libcore.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtil {

    private static Gson mGson = new Gson();

    public static String toJsonStr(Object object) {
        return mGson.toJson(object);
    }


    /**
     * @param responseData json串
     * @param clazz        泛型对象的类型
     * @param <T>          泛型（返回类型）
     * @return 解析后的泛型对象数据
     */
    public static <T> T getData(String responseData, Class<T> clazz) {
        try {
            return mGson.fromJson(trim(responseData), clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Takes a Type, such as one from a TypeToken, for generic targets like List<Foo> that a Class
     * cannot express.
     */
    public static <T> T getData(String responseData, Type type) {
        try {
            return mGson.fromJson(trim(responseData), type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String trim (String str) {
        return str != null ? str.trim() : str;
    }

}
