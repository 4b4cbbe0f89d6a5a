/*
 * Builds the Gson used by the other utilities: characters such as < and = are written as they are,
 * and NaN and Infinity are serialized instead of throwing.
 */
package com.torneza.newlink.libbase.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 统一的 Gson 构建：不转义 HTML，特殊浮点值允许序列化
 */
public class GsonSafeBuildUtil {

    public static Gson buildGson() {
        return new GsonBuilder()
                .disableHtmlEscaping()
                .serializeSpecialFloatingPointValues()
                .create();
    }
}
