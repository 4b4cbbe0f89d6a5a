/*
 * Rebuilds each outgoing request with the map from headers(), and sends the untouched request when
 * there is nothing to add.
 */
package com.torneza.newlink.httpservice.interceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common headers that {@link #headers()} gives to every request (replacing same-named
 * ones); null values are left out.
 */
public abstract class HeaderInterceptor implements Interceptor {

    /**
     * The headers for the request about to go out; asked once per request.
     */
    public abstract Map<String, String> headers();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        // Called inside intercept, so values such as tokens may change from one request to the
        // next.
        Map<String, String> headers = headers();
        if (headers == null || headers.isEmpty()) {
            // A null or empty map sends the request on unchanged, with no rebuild.
            return chain.proceed(original);
        }
        Request.Builder builder = original.newBuilder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // OkHttp rejects null header names and values, so such entries are skipped instead of
            // failing the call.
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
