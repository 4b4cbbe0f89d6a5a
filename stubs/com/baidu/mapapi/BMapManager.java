// Stand-in for the Baidu map SDK (com.baidu.mapapi): the old engine manager; holds the context once the SDK is set up.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    /** The application context the SDK was set up with, or null before set-up. */
    public static Context getContext() {
        return SDKInitializer.getContext();
    }
}
