/*
 * Cache-only strategy that returns the cache read for the key and never subscribes to the network
 * source it is given.
 */
package com.torneza.newlink.httpservice.cache.stategy;

import com.torneza.newlink.httpservice.cache.RxCache;
import com.torneza.newlink.httpservice.cache.model.CacheResult;

import java.lang.reflect.Type;

import rx.Observable;

/**
 * 只访问缓存
 */
public final class OnlyCacheStrategy extends BaseStrategy {
    @Override
    public <T> Observable<CacheResult<T>> execute(RxCache rxCache, String key, long time, Observable<CacheResult<T>> source, Type type) {
        // Passes false as the last argument where FirstCacheStrategy passes true; otherwise it is
        // the same cache read.
        return loadCache(rxCache, key, time, type, false);
    }
}
