/*
 * Cache-first strategy: it reads the cached entry for the key and falls back to the supplied
 * network source only when that read emits nothing.
 */
package com.torneza.newlink.httpservice.cache.stategy;

import com.torneza.newlink.httpservice.cache.RxCache;
import com.torneza.newlink.httpservice.cache.model.CacheResult;

import java.lang.reflect.Type;

import rx.Observable;

public final class FirstCacheStrategy extends BaseStrategy {
    @Override
    public <T> Observable<CacheResult<T>> execute(RxCache rxCache, String key, long time, Observable<CacheResult<T>> source, Type type) {
        Observable<CacheResult<T>> cache = loadCache(rxCache, key, time, type, true);
        // switchIfEmpty subscribes to source only if the cache observable completes without
        // emitting; an error from the cache observable is passed on, not replaced by the network.
        return cache.switchIfEmpty(source);
    }
}
