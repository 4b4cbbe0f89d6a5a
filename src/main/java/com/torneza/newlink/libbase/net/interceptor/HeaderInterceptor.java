package com.torneza.newlink.libbase.net.interceptor;

import com.torneza.newlink.libbase.net.ApiParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上 {@link #headers()} 给出的通用请求头（同名的替换掉）
 */
public abstract class HeaderInterceptor implements Interceptor {

    /**
     * 每个请求发出前取一次
     */
    public abstract ApiParams headers();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        ApiParams headers = headers();
        if (headers == null || headers.isEmpty()) {
            return chain.proceed(original);
        }
        Request.Builder builder = original.newBuilder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
