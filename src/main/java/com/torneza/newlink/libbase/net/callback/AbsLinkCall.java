/*
 * Splits httpservice callbacks into success, server-error and failure paths, and drops everything
 * for a canceled call. onResult expects a Result: errno success goes to onResponse, a server error
 * goes to onResponseError with the server's message, and any other entity type becomes onError.
 * Transport failures go to onError with the exception message or a generic text.
 */
package com.torneza.newlink.libbase.net.callback;

import android.util.Log;

import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.callback.call.Callback;
import com.torneza.newlink.httpservice.model.Result;

/**
 * 区分成功与失败的请求回调：errno == 0 走 onResponse；服务端返回错误走 onResponseError
 * （默认转给 onError）；网络异常、空 body 走 onError。
 */
public abstract class AbsLinkCall<T> extends Callback<T> {

    private static final String TAG = "AbsLinkCall";

    @Override
    public final void onResult(HttpCall<T> call, T entity) {
        if (call != null && call.isCanceled()) {
            return;
        }
        if (entity instanceof Result) {
            Result result = (Result) entity;
            if (result.isSuccess()) {
                onResponse(entity);
            } else {
                // The message comes from getError(null); there is no Throwable for a
                // server-reported error.
                onResponseError(entity, result.getError(null), null);
            }
        } else {
            onError("网络请求异常", new IllegalArgumentException("entity is not instanceof Result!"));
        }
    }

    @Override
    public final void onFailure(HttpCall<T> call, Throwable e) {
        if (call != null && call.isCanceled()) {
            return;
        }
        Log.w(TAG, "request failed: " + (e == null ? "null" : e.toString()));
        onError(e != null && e.getMessage() != null ? e.getMessage() : "网络请求异常", e);
    }

    public abstract void onResponse(T entity);

    /**
     * 服务端返回了错误（errno != 0）
     */
    protected void onResponseError(T entity, String message, Throwable t) {
        // Subclasses that override this handle server errors themselves; otherwise those errors
        // reach onError with a null Throwable.
        onError(message, t);
    }

    /**
     * 网络异常或无法识别的应答
     */
    protected abstract void onError(String message, Throwable t);
}
