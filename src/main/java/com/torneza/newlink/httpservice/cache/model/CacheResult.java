/*
 * Carrier passed from the strategies to CacheSubscriber; its public fields are read directly, and
 * the no-argument constructor leaves isFromCache false and data null.
 */
package com.torneza.newlink.httpservice.cache.model;

/**
 * A value and whether it came from the disk cache rather than the network.
 */
public class CacheResult<T> {

    public boolean isFromCache;
    public T data;

    public CacheResult() {
    }

    public CacheResult(boolean isFromCache, T data) {
        this.isFromCache = isFromCache;
        this.data = data;
    }

    public boolean isFromCache() {
        return isFromCache;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CacheResult{isFromCache=" + isFromCache + ", data=" + data + '}';
    }
}
