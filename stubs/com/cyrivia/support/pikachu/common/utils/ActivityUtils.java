// Stand-in for the maker's support library (com.cyrivia.support): activity state and UI-thread helpers.
package com.cyrivia.support.pikachu.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

public final class ActivityUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ActivityUtils() {
    }

    /** The activity behind context (through wrappers), or null. */
    public static Activity getActivity(Context context) {
        Context c = context;
        while (c != null) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = c instanceof ContextWrapper ? ((ContextWrapper) c).getBaseContext() : null;
        }
        return null;
    }

    /**
     * False for null, and for an activity that is finishing or destroyed; a context that is no
     * activity (the application) counts as alive.
     */
    public static boolean isActivityAlive(Context context) {
        if (context == null) {
            return false;
        }
        Activity activity = getActivity(context);
        if (activity == null) {
            return true;
        }
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
