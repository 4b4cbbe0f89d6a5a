/*
 * Network-only strategy that returns the source observable unchanged and ignores the cache, key,
 * time and type arguments; NoStrategy inherits this behaviour.
 */
package com.torneza.newlink.httpservice.cache.stategy;

import com.torneza.newlink.httpservice.cache.RxCache;
import com.torneza.newlink.httpservice.cache.model.CacheResult;

import java.lang.reflect.Type;

import rx.Observable;

public class OnlyRemoteStrategy implements IStrategy {
    @Override
    public <T> Observable<CacheResult<T>> execute(RxCache rxCache, String key, long time, Observable<CacheResult<T>> source, Type type) {
        return source;
    }
}
