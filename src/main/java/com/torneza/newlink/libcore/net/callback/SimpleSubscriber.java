/*
 * Folds the three rx Subscriber events into one onResponse callback. Every path ends in onResponse
 * unless a subclass overrides onNetError.
 */
package com.torneza.newlink.libcore.net.callback;

import java.io.IOException;

import rx.Subscriber;

/**
 * 请求响应简单封装
 */
public abstract class SimpleSubscriber<T> extends Subscriber<T> {

    /**
     * Completion is ignored; results are delivered only through onNext and onError.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // IOException is split off so that a subclass overriding onNetError can handle network
        // failures apart from other errors.
        if (e instanceof IOException) {
            onNetError(e);
        } else {
            onResponse(null, e);
        }

    }

    @Override
    public void onNext(T t) {
        onResponse(t, null);
    }

    // 网络错误时回调
    protected void onNetError(Throwable t) {
        // By default a network error is treated like any other error, with a null value.
        onResponse(null, t);
    }

    // 请求成功或失败回调
    abstract public void onResponse(T t, Throwable e);
}
