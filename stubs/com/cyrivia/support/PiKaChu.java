// Stand-in for the maker's support library (com.cyrivia.support): library entry (application, debug flag).
package com.cyrivia.support;

import android.app.Application;

import com.cydetec.base.LibConfig;

public final class PiKaChu {
    private static Application sApplication;
    private static boolean sDebug;

    private PiKaChu() {
    }

    public static void init(Application application, boolean debug) {
        sApplication = application;
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    /** The application given to init, else the process's current application. */
    public static Application getApplication() {
        if (sApplication == null) {
            sApplication = LibConfig.currentApplication();
        }
        return sApplication;
    }
}
