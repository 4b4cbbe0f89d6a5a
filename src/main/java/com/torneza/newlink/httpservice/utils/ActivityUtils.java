/*
 * Static pass-throughs that forward each call unchanged to the same-named method of the support
 * library's ActivityUtils, so callers here depend only on this class.
 */
package com.torneza.newlink.httpservice.utils;

import android.content.Context;

/**
 * Activity state and main-thread helpers of the http service, as the support library has them.
 */
public class ActivityUtils {

    /**
     * Runs at once on the main thread, else posts there.
     */
    public static void runOnUiThread(Runnable runnable) {
        com.cyrivia.support.pikachu.common.utils.ActivityUtils.runOnUiThread(runnable);
    }

    /**
     * False for null, and for an activity that is finishing or destroyed; other contexts count as
     * alive.
     */
    public static boolean isActivityAlive(Context context) {
        return com.cyrivia.support.pikachu.common.utils.ActivityUtils.isActivityAlive(context);
    }
}
