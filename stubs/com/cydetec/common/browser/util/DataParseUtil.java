// Stand-in for the maker's browser library (com.cydetec.common.browser.util): JSON parsing through Gson.
package com.cydetec.common.browser.util;

import com.google.gson.Gson;

public class DataParseUtil {

    private static final Gson GSON = new Gson();

    private DataParseUtil() {
    }

    /** Parses json into the class; null for null/blank or malformed text. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
