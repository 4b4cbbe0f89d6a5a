// Stand-in for the maker's base library (com.cydetec.base): logging to logcat.
package com.cydetec.base.util;

import android.util.Log;

public class LogUtil {

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
