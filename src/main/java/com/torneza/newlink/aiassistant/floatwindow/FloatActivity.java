/*
 * Static helper, never instantiated, that opens a settings screen for this package and logs,
 * rather than throws, when that screen is missing.
 */
package com.torneza.newlink.aiassistant.floatwindow;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Sends the user to the system page where the float-window (draw over other apps) permission of
 * this app is granted.
 */
public class FloatActivity {

    private FloatActivity() {
    }

    /**
     * Opens the overlay-permission page for this package; where that page does not exist (before
     * Android M or on trimmed ROMs) the app's details page is opened instead.
     */
    public static void gotoFloatWindowPermissionSetting(Activity activity) {
        // A null activity does nothing.
        if (activity == null) {
            return;
        }
        Uri packageUri = Uri.parse("package:" + activity.getPackageName());
        // On M and later the overlay page is tried first; success returns, and a missing page
        // falls through to the details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri));
                return;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Reached before M or when the overlay page is missing; if this page is missing too,
        // nothing opens.
        try {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
