package com.torneza.newlink.libcore.ui.interactive.itf;

import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;

/**
 * Read and write hooks for a cache keyed by request. Implementations decide when a cached value
 * may be used and when it may be stored.
 */
public interface ICachePresenter<T> {

    /**
     * 从缓存(内存或文件)中获取数据
     */
    void loadFromDisk(HttpCall call);

    /**
     * 回调获取磁盘数据成功
     */
    void onLoadDiskSuccess();

    /**
     * 将服务端返回数据异步写入文件(内存和磁盘)
     */
    void saveToDisk(HttpCall call);

    /**
     * 生成缓存对应的key
     */
    String buildCacheKey(HttpCall call);

    /**
     * 真正执行读取磁盘数据
     *
     * @param key 磁盘缓存数据的key
     */
    T execReadDiskData(String key);

    /**
     * 真正执行写数据到磁盘
     *
     * @param key   磁盘缓存key
     * @param value 要写入缓存的数据
     */
    void execWriteDiskData(String key, T value);
}
