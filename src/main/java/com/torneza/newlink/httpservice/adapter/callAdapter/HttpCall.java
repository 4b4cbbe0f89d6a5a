/*
 * Declares a call that returns a typed Retrofit Response either synchronously through execute or
 * asynchronously through enqueue with an HttpCallback, and that can be cancelled or cloned.
 */
package com.torneza.newlink.httpservice.adapter.callAdapter;

import java.io.IOException;

import okhttp3.Request;

import retrofit2.Response;

public interface HttpCall<T> extends Cloneable {

    Response<T> execute() throws IOException;


    void enqueue(HttpCallback<T> httpCallback);

    /**
     * 当前请求是否执行
     */
    boolean isExecuted();

    void cancel();

    boolean isCanceled();

    HttpCall<T> clone();

    Request request();

    void release();
}
