// Stand-in for the maker's sound library (com.cydetec.soundlib): set-up of the recorder library.
package com.cydetec.soundlib;

import android.content.Context;

public class MP3RecorderSDK {

    private static Context sContext;
    private static boolean sDebug;

    private MP3RecorderSDK() {
    }

    public static void init(Context context, boolean debug) {
        sContext = context == null ? null : context.getApplicationContext();
        sDebug = debug;
    }

    static boolean isDebug() {
        return sDebug;
    }
}
