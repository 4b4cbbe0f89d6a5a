/*
 * Wraps a request observable so its values pass through the strategy and disk cache that
 * RxCacheProvider holds. cacheKey names the entry, and buildCacheWithCacheResult wraps each
 * network value in a CacheResult before handing everything to the strategy.
 */
package com.torneza.newlink.httpservice.cache;

import com.torneza.newlink.httpservice.cache.callback.CacheType;
import com.torneza.newlink.httpservice.cache.model.CacheResult;
import com.torneza.newlink.httpservice.cache.stategy.CacheStrategy;
import com.torneza.newlink.httpservice.cache.stategy.IStrategy;

import rx.Observable;
import rx.functions.Func1;

/**
 * One request put through the cache: its key, and the strategy and time that RxCacheProvider was
 * set up with (no cache before setup).
 */
public class RequestApi<T> {

    private final Observable<T> mObservable;
    private String mCacheKey;

    public RequestApi(Observable<T> observable) {
        mObservable = observable;
    }

    /**
     * The key, formatted like String.format(format, args).
     */
    public RequestApi<T> cacheKey(String format, Object... args) {
        // With no args the format is used as it is, so a key containing % needs no escaping.
        mCacheKey = args == null || args.length == 0 ? format : String.format(format, args);
        return this;
    }

    public Observable<CacheResult<T>> buildCacheWithCacheResult(CacheType<T> cacheType) {
        RxCacheProvider provider = RxCacheProvider.getInstance();
        RxCache rxCache = RxCacheProvider.getRxCache();
        IStrategy strategy = provider.getCacheStrategy();
        Observable<CacheResult<T>> remote = mObservable.map(new Func1<T, CacheResult<T>>() {
            @Override
            public CacheResult<T> call(T t) {
                return new CacheResult<>(false, t);
            }
        });
        if (rxCache == null || strategy == null || mCacheKey == null) {
            // A missing cache, a missing strategy, or a missing key (including a RequestApi whose
            // cacheKey was never called) all lead to NO_CACHE.
            strategy = CacheStrategy.NO_CACHE;
        }
        return strategy.execute(rxCache, mCacheKey, provider.getCacheTime(), remote, cacheType.getType());
    }
}
