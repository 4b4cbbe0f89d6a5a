// Stand-in for the maker's base library (com.cydetec.base): the application context it was set up with.
package com.cydetec.base;

import android.app.Application;
import android.content.Context;

public class LibConfig {

    private static Context sContext;

    private LibConfig() {
    }

    /**
     * The application context. The maker's host sets it up at start; here it is the running
     * application (android.app.ActivityThread.currentApplication()), null before there is one.
     */
    public static Context getContext() {
        if (sContext == null) {
            Application app = currentApplication();
            if (app != null) {
                sContext = app.getApplicationContext() != null ? app.getApplicationContext() : app;
            }
        }
        return sContext;
    }

    /** The process's running application (android.app.ActivityThread), null before there is one. */
    public static Application currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app instanceof Application ? (Application) app : null;
        } catch (Exception e) {
            return null;
        }
    }
}
