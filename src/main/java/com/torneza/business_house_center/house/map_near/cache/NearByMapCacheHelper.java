/*
 * Stores and reads MapNearbyBean data in the shared disk-and-memory cache, keyed per agent and
 * project. Saves run on the caller's thread. Reads run on one shared background thread and deliver
 * the result on the main thread. The listener is not called when nothing is cached or when it is
 * null.
 */
package com.torneza.business_house_center.house.map_near.cache;

import android.os.Handler;
import android.os.Looper;

import com.torneza.business_house_center.house.map_near.bean.MapNearbyBean;
import com.torneza.newlink.libcore.cache.CacheManager;
import com.torneza.newlink.libcore.config.AgentConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NearByMapCacheHelper {
    /**
     * A single thread runs disk reads one at a time, in order. The handler brings results back to
     * the main looper.
     */
    private static ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    private static final String _PREFIX = "nearby_";

    public static void saveNearByData(String projectId, MapNearbyBean data) {
        // Null data is ignored, so any earlier cached entry stays.
        if (data != null) {
            CacheManager.getInstance().getComDiskMemoryProvider().put(getCacheKey(projectId), data);
        }
    }

    public static void getNearByData(final String projectId, final OnNearbyMapCacheDataListener cacheDataListener) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                final MapNearbyBean mapNearbyBean = CacheManager.getInstance().getComDiskMemoryProvider().getByDisk(getCacheKey(projectId), MapNearbyBean.class);
                if (mapNearbyBean != null && cacheDataListener != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cacheDataListener.onCacheDataCome(mapNearbyBean);
                        }
                    });
                }
            }
        });

    }

    private static String getCacheKey(String projectId) {
        // For example, agent id "A1" and project "P9" give the key "nearby_A1_P9", so agents never
        // share cached data.
        return _PREFIX + AgentConfig.getAgentId() + "_" + projectId;
    }

    public interface OnNearbyMapCacheDataListener {
        void onCacheDataCome(MapNearbyBean mapNearbyBean);
    }

}
