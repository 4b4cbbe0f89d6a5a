/*
 * Reduces the seven outcomes of HttpCallback to two abstract callbacks. Every outcome that carries
 * a server response, whatever its status code, passes the body to onResult. Transport and
 * unexpected errors pass the throwable to onFailure. Only success stays overridable, so a subclass
 * can handle 2xx replies on their own while the error routing stays fixed.
 */
package com.torneza.newlink.libcore.net.callback;

import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCallback;

import java.io.IOException;

import retrofit2.Response;

public abstract class Callback<T> implements HttpCallback<T> {

    /**
     * Not final, unlike the other response outcomes, so a subclass may intercept successful
     * replies before, or instead of, onResult.
     */
    @Override
    public void success(Response<T> response, HttpCall<T> call) {
        onResult(call, response.body());
    }

    @Override
    public final void noContent(Response<T> response, HttpCall<T> call) {
        onResult(call, response.body());
    }

    @Override
    public final void unauthenticated(Response<T> response, HttpCall<T> call) {
        onResult(call, response.body());
    }

    @Override
    public final void clientError(Response<T> response, HttpCall<T> call) {
        onResult(call, response.body());
    }

    @Override
    public final void serverError(Response<T> response, HttpCall<T> call) {
        onResult(call, response.body());
    }

    /**
     * An IOException means no response was received, so it goes to onFailure rather than onResult.
     */
    @Override
    public final void networkError(IOException e, HttpCall<T> call) {
        onFailure(call, e);
    }

    @Override
    public final void unexpectedError(Throwable t, HttpCall<T> call) {
        onFailure(call, t);
    }

    // 网络失败或代码错误时回调
    public abstract void onFailure(HttpCall<T> call, Throwable t);

    // 收到服务端响应时回调（包括错误状态码），t为响应体，可能为null
    public abstract void onResult(HttpCall<T> call, T t);

}
