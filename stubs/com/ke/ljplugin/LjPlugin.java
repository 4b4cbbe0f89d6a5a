// Stand-in for the maker's plug-in framework (com.ke.ljplugin): the app runs as a normal app, no plug-in host.
package com.ke.ljplugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyrivia.support.PiKaChu;

/**
 * Host and plug-in are one app here: both contexts are the application, and starting an activity
 * "of a plug-in" starts it when its class is in this app.
 */
public final class LjPlugin {
    private static final String TAG = "LjPlugin";

    private LjPlugin() {
    }

    public static Context getPluginContext() {
        return PiKaChu.getApplication();
    }

    public static Context getHostContext() {
        return PiKaChu.getApplication();
    }

    /** False when the activity class is not in this app (another plug-in's page). */
    public static boolean startActivity(Context context, Intent intent, String plugin, String activity) {
        if (context == null || intent == null || activity == null) {
            return false;
        }
        try {
            Class.forName(activity, false, LjPlugin.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "plug-in " + plugin + " page " + activity + " is not in this app");
            return false;
        }
        intent.setComponent(new ComponentName(context.getPackageName(), activity));
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot start " + activity + ": " + e);
            return false;
        }
    }
}
