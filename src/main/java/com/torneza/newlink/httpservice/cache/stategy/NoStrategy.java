package com.torneza.newlink.httpservice.cache.stategy;

/**
 * 不使用缓存，直接访问网络
 */
public final class NoStrategy extends OnlyRemoteStrategy {
}
