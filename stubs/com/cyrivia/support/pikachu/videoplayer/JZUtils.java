// Stand-in for the maker's support library (com.cyrivia.support): player helpers.
package com.cyrivia.support.pikachu.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class JZUtils {
    private JZUtils() {
    }

    public static Activity scanForActivity(Context context) {
        Context c = context;
        while (c != null) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = c instanceof ContextWrapper ? ((ContextWrapper) c).getBaseContext() : null;
        }
        return null;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static void setRequestedOrientation(Context context, int orientation) {
        Activity activity = scanForActivity(context);
        if (activity != null) {
            activity.setRequestedOrientation(orientation);
        }
    }
}
