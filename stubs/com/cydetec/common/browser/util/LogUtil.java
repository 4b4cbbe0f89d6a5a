// Stand-in for the maker's web container library (com.cydetec.common.browser): its switchable log.
package com.cydetec.common.browser.util;

import android.util.Log;

public class LogUtil {

    private static boolean sEnable;

    private LogUtil() {
    }

    /** Turns the container's logging on or off (off by default). */
    public static void enable(boolean enable) {
        sEnable = enable;
    }

    public static void d(String tag, String msg) {
        if (sEnable) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
