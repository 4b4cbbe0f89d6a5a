// Stand-in for the Baidu map SDK (com.baidu.mapapi): SDK set-up; there is no map engine or key check to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static final String SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR = "permission check error";
    public static final String SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR = "network error";

    private static Context sContext;
    private static CoordType sCoordType = CoordType.BD09LL;

    public static synchronized void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void initialize(String sdcardPath, Context context) {
        initialize(context);
    }

    public static boolean isInitialized() {
        return sContext != null;
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setCoordType(CoordType type) {
        // Only stored: no coordinate in this stub is converted by it, where the SDK reads its map
        // inputs in this system.
        sCoordType = type;
    }

    public static CoordType getCoordType() {
        return sCoordType;
    }
}
