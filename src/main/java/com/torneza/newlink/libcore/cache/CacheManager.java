/*
 * Lazily builds one process-wide CacheManager and, on demand, one DiskMemoryProvider that pairs an
 * LruCache with an RxCache. Writes go to both layers. Reads try memory first, fall back to disk
 * and copy disk hits into memory. remove and clear act on both layers so the two stay in step.
 */
package com.torneza.newlink.libcore.cache;

import android.content.Context;
import android.util.LruCache;

import com.torneza.newlink.httpservice.cache.RxCache;
import com.torneza.newlink.libcore.config.LibConfig;

import java.io.File;

/**
 * Holds the shared caches of the library. The common disk+memory provider keeps page data (first
 * pages of lists, prefetched responses) by request key: reads look in memory first, then on disk.
 */
public class CacheManager {

    private static final String COM_DISK_DIR = "com_disk_memory";
    /**
     * 10L * 1024 * 1024 = 10485760, handed to RxCache as cacheMaxSize.
     */
    private static final long COM_DISK_MAX_SIZE = 10L * 1024 * 1024;
    /**
     * The LruCache counts entries, each of size 1 by default, so storing a 51st key evicts the
     * least recently used one.
     */
    private static final int COM_MEMORY_MAX_COUNT = 50;

    /**
     * volatile makes the double-checked construction in getInstance publish a fully built instance
     * to other threads.
     */
    private static volatile CacheManager sInstance;

    private DiskMemoryProvider mComDiskMemoryProvider;

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        if (sInstance == null) {
            synchronized (CacheManager.class) {
                if (sInstance == null) {
                    sInstance = new CacheManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Built on first use, under the app's cache folder.
     */
    public synchronized DiskMemoryProvider getComDiskMemoryProvider() {
        // Because the method is synchronized, concurrent first callers share one provider. Without
        // a Context, dir stays null and is passed to the builder as is.
        if (mComDiskMemoryProvider == null) {
            File dir = null;
            Context context = LibConfig.getContext();
            if (context != null) {
                dir = new File(context.getCacheDir(), COM_DISK_DIR);
            }
            RxCache disk = new RxCache.Builder()
                    .cacheDir(dir)
                    .cacheMaxSize(COM_DISK_MAX_SIZE)
                    .build();
            mComDiskMemoryProvider = new DiskMemoryProvider(disk, COM_MEMORY_MAX_COUNT);
        }
        return mComDiskMemoryProvider;
    }

    /**
     * A memory cache in front of a disk cache.
     */
    public static class DiskMemoryProvider {

        private final RxCache mDisk;
        private final LruCache<String, Object> mMemory;

        public DiskMemoryProvider(RxCache disk, int memoryMaxCount) {
            mDisk = disk;
            mMemory = new LruCache<>(memoryMaxCount);
        }

        /**
         * Stores the value in memory and on disk; a null value removes the key.
         */
        public void put(String key, Object value) {
            if (key == null) {
                return;
            }
            if (value == null) {
                remove(key);
                return;
            }
            // Memory is written first; the disk write then runs synchronously on the calling
            // thread.
            mMemory.put(key, value);
            mDisk.saveSync(key, value);
        }

        /**
         * The memory copy when it is of the asked class, else the disk copy read as that class
         * (then kept in memory); null when there is none.
         */
        public <T> T getByDisk(String key, Class<T> clazz) {
            if (key == null || clazz == null) {
                return null;
            }
            Object inMemory = mMemory.get(key);
            // A memory entry of another class is ignored; the disk copy, read as clazz, then
            // replaces it in memory.
            if (clazz.isInstance(inMemory)) {
                return clazz.cast(inMemory);
            }
            // Blocks on disk I/O. Only non-null results are put into memory, since LruCache
            // rejects null values.
            T value = mDisk.loadSync(clazz, key, -1);
            if (value != null) {
                mMemory.put(key, value);
            }
            return value;
        }

        public void remove(String key) {
            if (key == null) {
                return;
            }
            mMemory.remove(key);
            mDisk.remove(key);
        }

        public void clear() {
            mMemory.evictAll();
            mDisk.clear();
        }
    }
}
