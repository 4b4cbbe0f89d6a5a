/*
 * Tries the network first and reads the cache only on a network error, inside onErrorResumeNext.
 */
package com.torneza.newlink.httpservice.cache.stategy;

import com.torneza.newlink.httpservice.cache.RxCache;
import com.torneza.newlink.httpservice.cache.model.CacheResult;

import java.lang.reflect.Type;

import rx.Observable;
import rx.functions.Func1;

/**
 * The network value (saved); when the network fails, the cached value, else the network error.
 */
public final class FirstRemoteStrategy extends BaseStrategy {
    @Override
    public <T> Observable<CacheResult<T>> execute(final RxCache rxCache, final String key, final long time, Observable<CacheResult<T>> source, final Type type) {
        return loadRemote(rxCache, key, source, false)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends CacheResult<T>>>() {
                    @Override
                    public Observable<? extends CacheResult<T>> call(final Throwable throwable) {
                        // Items the network emitted before its error stay delivered; the cached
                        // value follows them.
                        Observable<CacheResult<T>> cache = loadCache(rxCache, key, time, type, true);
                        // An empty cache rethrows the original network error, not a cache error,
                        // so subscribers see the network failure.
                        return cache.switchIfEmpty(Observable.<CacheResult<T>>error(throwable));
                    }
                });
    }
}
