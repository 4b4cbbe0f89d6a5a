/*
 * Chains the cache read and the network request with concat, so the subscriber may get two
 * results, the from-cache one first.
 */
package com.torneza.newlink.httpservice.cache.stategy;

import com.torneza.newlink.httpservice.cache.RxCache;
import com.torneza.newlink.httpservice.cache.model.CacheResult;

import java.lang.reflect.Type;

import rx.Observable;

/**
 * The cached value first (when there is one), then the network value, which is saved. A network
 * error still reaches the subscriber.
 */
public final class CacheAndRemoteStrategy extends BaseStrategy {
    @Override
    public <T> Observable<CacheResult<T>> execute(RxCache rxCache, String key, long time, Observable<CacheResult<T>> source, Type type) {
        // needEmpty is true here, so a missing or unreadable entry just completes and concat moves
        // on to the network.
        Observable<CacheResult<T>> cache = loadCache(rxCache, key, time, type, true);
        Observable<CacheResult<T>> remote = loadRemote(rxCache, key, source, false);
        // concat subscribes to remote only after cache completes, so the request starts once the
        // disk read is done.
        return Observable.concat(cache, remote);
    }
}
