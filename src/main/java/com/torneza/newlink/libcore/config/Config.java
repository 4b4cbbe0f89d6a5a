/*
 * Holds global switches and builds the client info string from the app version name and Build
 * fields.
 */
package com.torneza.newlink.libcore.config;

import android.os.Build;

import com.cydetec.common.utils.system.AppUtil;

/**
 * Build-wide switches of the library.
 */
public class Config {

    /**
     * Log output on; debug and QA hosts turn logging on through their log route as well.
     */
    public static boolean IS_LOG_ENABLE = true;

    public static boolean isRelease() {
        return UriConfig.isRelease();
    }

    /**
     * The client info header: app version, OS version and device model, separated by ';'.
     */
    public static String getClientInfo() {
        // Any RuntimeException from reading the version, and a null result, both leave the version
        // empty. With version "2.1.0", release "11" and model "M1", the result is
        // "newlink/2.1.0;Android 11;M1".
        String version = "";
        try {
            version = AppUtil.getVersionName(LibConfig.getContext());
        } catch (RuntimeException e) {
            version = "";
        }
        return "newlink/" + (version == null ? "" : version) + ";Android " + Build.VERSION.RELEASE + ";" + Build.MODEL;
    }
}
