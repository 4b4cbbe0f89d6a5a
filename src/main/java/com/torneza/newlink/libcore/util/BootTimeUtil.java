/*
 * Logs tagged start and end timestamps with the object's simple class name when logging is
 * enabled, counting unmatched starts.
 */
package com.torneza.newlink.libcore.util;

import com.torneza.newlink.libcore.config.Config;

import java.util.concurrent.atomic.AtomicInteger;

@Deprecated
public class BootTimeUtil {
    //日志标签
    private static final String tag = "LOADINGACY";

    /**
     * Starts logged but not yet ended; shared by all callers across threads.
     */
    private static AtomicInteger pairCount = new AtomicInteger();

    public static void logStartTime(Object obj) {
        if (Config.IS_LOG_ENABLE) {
            LogUtil.d("homelink_im", tag + "\t" + obj.getClass().getSimpleName() + "\t" + "start" + "\t" + System.currentTimeMillis());
            pairCount.getAndIncrement();
        }
    }

    public static void logEndTime(Object obj) {
        // An end with no pending start is dropped, so the count never goes below zero.
        if (Config.IS_LOG_ENABLE && pairCount.get() > 0) {
            LogUtil.d("homelink_im", tag + "\t" + obj.getClass().getSimpleName() + "\t" + "end" + "\t" + System.currentTimeMillis());
            pairCount.getAndDecrement();
        }
    }
}
