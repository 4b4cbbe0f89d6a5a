package com.torneza.newlink.httpservice.cache.stategy;

import com.torneza.newlink.httpservice.cache.RxCache;
import com.torneza.newlink.httpservice.cache.model.CacheResult;

import java.lang.reflect.Type;

import rx.Observable;

/**
 * 加载缓存策略
 */
public interface IStrategy {
    <T> Observable<CacheResult<T>> execute(RxCache rxCache, String key, long time, Observable<CacheResult<T>> source, Type type);
}
