/*
 * Adapts an observable of CacheResult values into two callbacks: each item is unwrapped into
 * onResponse with its from-cache flag, and any error ends in onNetError with the throwable itself
 * dropped.
 */
package com.torneza.newlink.httpservice.cache.callback;

import com.torneza.newlink.httpservice.cache.model.CacheResult;

import rx.Subscriber;

/**
 * Hears cached and network values through one method; any error ends in onNetError.
 */
public abstract class CacheSubscriber<T> extends Subscriber<CacheResult<T>> {

    public abstract void onResponse(boolean fromCache, T data);

    /**
     * No value could be had (network failed and no usable cache).
     */
    public void onNetError() {
    }

    @Override
    public void onNext(CacheResult<T> result) {
        // A null item still reaches onResponse, reported as not from cache and with null data.
        if (result == null) {
            onResponse(false, null);
        } else {
            onResponse(result.isFromCache, result.data);
        }
    }

    @Override
    public void onError(Throwable e) {
        onNetError();
    }

    @Override
    public void onCompleted() {
    }
}
