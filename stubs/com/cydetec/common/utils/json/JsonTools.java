// Stand-in for the maker's common library (com.cydetec.common.utils): JSON through Gson.
package com.cydetec.common.utils.json;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonTools {

    private static final Gson GSON = new Gson();

    private JsonTools() {
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    /** Parses json into the class; null for null/blank or malformed text. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /** Parses json into the given (e.g. generic, from a TypeToken) type; null for null/blank or malformed text. */
    public static <T> T fromJson(String json, Type type) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
