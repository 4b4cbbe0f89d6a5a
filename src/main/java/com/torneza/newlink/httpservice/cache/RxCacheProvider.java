/*
 * Holds one process-wide RxCache with a default cache time and strategy, created lazily and filled
 * once by init. Until init runs, getRxCache and getCacheStrategy return null and getCacheTime
 * returns zero, and a second init throws. api wraps an Observable in a RequestApi, and
 * newRxCacheBuilder seeds a builder from the current cache.
 */
package com.torneza.newlink.httpservice.cache;

import com.torneza.newlink.httpservice.cache.stategy.CacheStrategy;
import com.torneza.newlink.httpservice.cache.stategy.IStrategy;

import rx.Observable;

public class RxCacheProvider {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed instance to
     * other threads.
     */
    private static volatile RxCacheProvider singleton;

    private RxCache rxCache;
    private long cacheTime;
    private IStrategy cacheStrategy;

    public static RxCacheProvider getInstance() {
        if (singleton == null) {
            synchronized (RxCacheProvider.class) {
                if (singleton == null) {
                    singleton = new RxCacheProvider();
                }
            }
        }
        return singleton;
    }

    /**
     * Defaults to cache time -1 with the NO_CACHE strategy.
     */
    public static void init(RxCache.Builder builder) {
        init(-1, CacheStrategy.NO_CACHE, builder);
    }

    public static void init(long cacheTime, IStrategy cacheStrategy, RxCache.Builder builder) {
        RxCacheProvider rxCacheProvider = RxCacheProvider.getInstance();
        if (rxCacheProvider.rxCache != null) throw new IllegalArgumentException("Do not reinitialize!");
        rxCacheProvider.rxCache = builder.build();
        rxCacheProvider.cacheStrategy = cacheStrategy;
        rxCacheProvider.cacheTime = cacheTime;
    }

    public static <T> RequestApi<T> api(Observable<T> observable) {
        return new RequestApi<>(observable);
    }

    public static RxCache getRxCache() {
        return RxCacheProvider.getInstance().rxCache;
    }

    public static RxCache.Builder newRxCacheBuilder() {
        return new RxCache.Builder(RxCacheProvider.getInstance().rxCache);
    }

    public IStrategy getCacheStrategy() {
        return cacheStrategy;
    }

    public long getCacheTime() {
        return cacheTime;
    }
}
