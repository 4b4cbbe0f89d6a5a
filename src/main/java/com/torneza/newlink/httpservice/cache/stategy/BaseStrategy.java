/*
 * Holds the two building blocks the strategies combine: loadCache turns a disk read into a
 * from-cache CacheResult stream, and loadRemote passes network results through while writing their
 * data to the cache under the same key. Each takes needEmpty to decide whether a failure ends the
 * stream quietly or surfaces as an error, which lets a strategy chain the two pieces with concat
 * or with error fallbacks.
 */
package com.torneza.newlink.httpservice.cache.stategy;

import com.torneza.newlink.httpservice.cache.RxCache;
import com.torneza.newlink.httpservice.cache.exception.NullCacheException;
import com.torneza.newlink.httpservice.cache.model.CacheResult;

import java.lang.reflect.Type;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Shared cache and network steps of the strategies.
 */
public abstract class BaseStrategy implements IStrategy {

    /**
     * The cached value as a CacheResult marked from-cache. No value: an empty observable when
     * needEmpty, else a NullCacheException error.
     */
    <T> Observable<CacheResult<T>> loadCache(final RxCache rxCache, String key, long time, Type type, final boolean needEmpty) {
        Observable<CacheResult<T>> observable = rxCache.<T>load(type, key, time)
                .flatMap(new Func1<T, Observable<CacheResult<T>>>() {
                    @Override
                    public Observable<CacheResult<T>> call(T t) {
                        // A null read is turned into an error so that a missing entry and a failed
                        // read take the same path below.
                        if (t == null) {
                            return Observable.error(new NullCacheException());
                        }
                        return Observable.just(new CacheResult<>(true, t));
                    }
                });
        if (needEmpty) {
            // Swallows every error, both NullCacheException and failures from rxCache.load itself,
            // so the stream just completes without items.
            observable = observable.onErrorResumeNext(new Func1<Throwable, Observable<? extends CacheResult<T>>>() {
                @Override
                public Observable<? extends CacheResult<T>> call(Throwable throwable) {
                    return Observable.empty();
                }
            });
        }
        return observable;
    }

    /**
     * The network values, each saved under the key as it passes. Errors: empty when needEmpty,
     * else passed on.
     */
    <T> Observable<CacheResult<T>> loadRemote(final RxCache rxCache, final String key, Observable<CacheResult<T>> source, boolean needEmpty) {
        Observable<CacheResult<T>> observable = source.doOnNext(new Action1<CacheResult<T>>() {
            @Override
            public void call(CacheResult<T> result) {
                if (result != null && result.data != null) {
                    // doOnNext runs before the item moves downstream, so the save finishes on the
                    // emitting thread before the subscriber sees the value; null results and null
                    // data are never written.
                    rxCache.saveSync(key, result.data);
                }
            }
        });
        if (needEmpty) {
            observable = observable.onErrorResumeNext(new Func1<Throwable, Observable<? extends CacheResult<T>>>() {
                @Override
                public Observable<? extends CacheResult<T>> call(Throwable throwable) {
                    return Observable.empty();
                }
            });
        }
        return observable;
    }
}
