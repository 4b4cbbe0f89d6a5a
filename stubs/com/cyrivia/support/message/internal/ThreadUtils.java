// Stand-in for the maker's support library (com.cyrivia.support): main-thread check.
package com.cyrivia.support.message.internal;

import android.os.Looper;

public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
