/*
 * Serializes an object to JSON through DataUtil and wraps it as an OkHttp request body labelled
 * UTF-8 JSON.
 */
package com.torneza.newlink.api;

import com.torneza.newlink.libbase.util.DataUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestHelper {

    public static RequestBody createJsonBody(Object o) {
        String jsonString = DataUtil.toJson(o);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
    }
}
