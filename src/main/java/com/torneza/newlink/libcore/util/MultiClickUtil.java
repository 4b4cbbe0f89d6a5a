/*
 * Uses one static timestamp for the whole app, so a tap on one button can block a tap on another
 * within the interval.
 */
package com.torneza.newlink.libcore.util;

import android.os.SystemClock;

/**
 * 防连点：两次点击间隔小于 MIN_INTERVAL 毫秒时，后一次算作连点
 */
public class MultiClickUtil {

    private static final long MIN_INTERVAL = 500;

    private static long sLastClickTime;

    /**
     * 本次点击距上次未被拦下的点击不足 MIN_INTERVAL 时返回 true；否则记下本次时间并返回 false
     */
    public static synchronized boolean isMultiClick() {
        long now = SystemClock.elapsedRealtime();
        // Zero means no click yet, so the first call always passes.
        if (sLastClickTime != 0 && now - sLastClickTime < MIN_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
