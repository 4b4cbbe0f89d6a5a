/*
 * Works out which host app the plug-in runs in and answers every is...App check from one cached
 * value. getCurrentApp returns an app given to setCurrentApp if there is one. Otherwise it matches
 * substrings of the host's lower-cased package name and keeps that result. An explicit
 * setCurrentApp should therefore run before the first check.
 */
package com.torneza.newlink.libcore.config;

import android.content.Context;

/**
 * Which host app the plug-in runs in; the host's package name tells, Link when unknown.
 */
public class CurrentAppConfig {

    public enum CurrentApp {
        LINK, NEWLINK_B, DEYOU, CENTURY21, FJH, FJH_PLUS, BAICHUAN
    }

    /**
     * Cached answer, null only until the first getCurrentApp or setCurrentApp; after that the
     * package name is not read again. A first call made while no context exists caches LINK.
     */
    private static CurrentApp sCurrentApp;

    public static void setCurrentApp(CurrentApp app) {
        sCurrentApp = app;
    }

    public static CurrentApp getCurrentApp() {
        if (sCurrentApp == null) {
            sCurrentApp = fromPackage();
        }
        return sCurrentApp;
    }

    private static CurrentApp fromPackage() {
        Context context = LibConfig.getContext();
        String pkg = context == null ? "" : context.getPackageName().toLowerCase();
        if (pkg.contains("deyou")) {
            return CurrentApp.DEYOU;
        } else if (pkg.contains("century")) {
            return CurrentApp.CENTURY21;
        } else if (pkg.contains("fjhplus") || pkg.contains("fjh_plus")) {
            return CurrentApp.FJH_PLUS;
        } else if (pkg.contains("fjh")) {
            return CurrentApp.FJH;
        } else if (pkg.contains("baichuan")) {
            return CurrentApp.BAICHUAN;
        } else if (pkg.contains("newlinkb")) {
            return CurrentApp.NEWLINK_B;
        }
        return CurrentApp.LINK;
    }

    public static boolean isLinkApp() {
        return getCurrentApp() == CurrentApp.LINK;
    }

    public static boolean isNewLinkBApp() {
        return getCurrentApp() == CurrentApp.NEWLINK_B;
    }

    public static boolean isDeYouApp() {
        return getCurrentApp() == CurrentApp.DEYOU;
    }

    public static boolean isCENTURY21App() {
        return getCurrentApp() == CurrentApp.CENTURY21;
    }

    public static boolean isFJHApp() {
        return getCurrentApp() == CurrentApp.FJH;
    }

    public static boolean isFJH_OR_PLUS_APP() {
        return getCurrentApp() == CurrentApp.FJH || getCurrentApp() == CurrentApp.FJH_PLUS;
    }

    public static boolean isBaiChuanApp() {
        return getCurrentApp() == CurrentApp.BAICHUAN;
    }
}
