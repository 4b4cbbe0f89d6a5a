package com.torneza.newlink.libbase.net;

import java.util.LinkedHashMap;

/**
 * 请求参数 / 请求头的键值表，可链式添加；值统一转成字符串，null 值不加
 */
public class ApiParams extends LinkedHashMap<String, String> {

    public ApiParams() {
        super();
    }

    public ApiParams with(String key, String value) {
        if (key != null && value != null) {
            put(key, value);
        }
        return this;
    }

    public ApiParams with(String key, Object value) {
        return with(key, value == null ? null : String.valueOf(value));
    }
}
