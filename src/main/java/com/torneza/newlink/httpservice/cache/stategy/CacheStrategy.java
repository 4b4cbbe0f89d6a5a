package com.torneza.newlink.httpservice.cache.stategy;

/**
 * @ClassName: CacheStrategy
 * @Description: 缓存策略
 */
public class CacheStrategy {
    /**
     * 无缓存框架，只访问网络
     */
    public static final IStrategy NO_CACHE = new NoStrategy();
    /**
     * 只访问网络
     */
    public static final IStrategy ONLY_REMOTE = new OnlyRemoteStrategy();
    /**
     * 只访问缓存
     */
    public static final IStrategy ONLY_CACHE = new OnlyCacheStrategy();
    /**
     * 先访问网络
     */
    public static final IStrategy FIRST_REMOTE = new FirstRemoteStrategy();
    /**
     * 先访问缓存,缓存为空时访问网络
     */
    public static final IStrategy FIRST_CACHE = new FirstCacheStrategy();
    /**
     * 缓存和网络
     */
    public static final IStrategy CACHE_AND_REMOTE = new CacheAndRemoteStrategy();
}
