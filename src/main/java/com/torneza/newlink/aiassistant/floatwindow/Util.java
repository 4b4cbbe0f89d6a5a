/*
 * Static helpers; FloatWindowImpl uses the screen sizes from the context's display metrics as drag
 * bounds when its container has no size yet.
 */
package com.torneza.newlink.aiassistant.floatwindow;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Screen sizes in px and the overlay-permission check used by the float window.
 */
public class Util {

    private Util() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Whether the app may draw over other apps; before Android M the permission is granted at
     * install time.
     */
    public static boolean hasPermission(Context context) {
        // Settings.canDrawOverlays exists only from M on, so the version check must come first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }
}
