/*
 * Funnels each RxJava outcome into one callback, onResponse, with either a value or a throwable.
 * onNext passes the value through. onError sorts the failure: I/O errors go to onNetError, and
 * parse errors and other errors become onResponse with a null value.
 */
package com.torneza.newlink.libbase.net.callback;

import android.net.ParseException;
import androidx.annotation.Nullable;

import com.google.gson.JsonParseException;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.config.UriConfig;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libcore.util.LogUtil;
import com.cydetec.common.ui.utils.ToastUtil;

import java.io.IOException;

import org.json.JSONException;

import rx.Subscriber;

public abstract class RequestSubscriber<T> extends Subscriber<T> {

    public static final String TAG = "TAG_HTTP";

    /**
     * True only when t is a Result whose errno is 0. Any other type, or null, counts as failure.
     */
    public boolean isSuccess(T t) {
        if (t != null && t instanceof Result) {
            return ((Result) t).errno == 0;
        }
        return false;
    }

    public boolean hasData(T t) {
        // The cast is reached only after isSuccess has confirmed that t is a Result.
        return isSuccess(t) && ((Result) t).data != null;
    }

    @Override
    public void onError(Throwable e) {
        if (e != null) {
            LogUtil.e(TAG, e.getMessage());
            if (UriConfig.isDebug()) {
                ToastUtil.toast(LibConfig.getContext(), e.getMessage());
            }
        }

        // A null throwable matches neither test and lands in the final branch.
        if (isNetException(e)) {
            onNetError(e);
        } else if (isParseException(e)) {
            //data数据解析异常
            onResponse(null, e);
        } else {
            if (UriConfig.isDebug()) {
                // In debug builds an unclassified error is rethrown, and onResponse is not called
                // in that case.
                throw new RuntimeException(e);
            }
            onResponse(null, e);
        }
    }

    private boolean isNetException(Throwable e) {
        return e instanceof IOException;
    }

    private boolean isParseException(Throwable e) {
        return e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(T t) {
        onResponse(t, null);
    }

    protected void onNetError(Throwable e) {
        onResponse(null, e);
    }

    public abstract void onResponse(@Nullable T t, @Nullable Throwable e);

}
