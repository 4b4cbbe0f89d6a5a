/*
 * Wraps android.util.Log so that one switch, Config.IS_LOG_ENABLE, gates every level. The
 * one-argument forms forward to the tagged forms with DEFAULT_TAG. The tagged forms test the
 * switch before calling Log, so nothing reaches Log while it is off. The private tag helper
 * replaces a null tag with the default, so callers may pass null as the tag.
 */
package com.torneza.newlink.libcore.util;

import android.util.Log;

import com.torneza.newlink.libcore.config.Config;

/**
 * Logcat output under the "NewLink" tag (or the given one), only while Config.IS_LOG_ENABLE.
 */
public class LogUtil {

    private static final String DEFAULT_TAG = "NewLink";

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (Config.IS_LOG_ENABLE) {
            // String.valueOf turns a null message into the text "null" instead of handing null to
            // Log.
            Log.d(tag(tag), String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (Config.IS_LOG_ENABLE) {
            Log.i(tag(tag), String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        w(DEFAULT_TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (Config.IS_LOG_ENABLE) {
            Log.w(tag(tag), String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (Config.IS_LOG_ENABLE) {
            Log.e(tag(tag), String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (Config.IS_LOG_ENABLE) {
            Log.e(tag(tag), String.valueOf(msg), tr);
        }
    }

    private static String tag(String tag) {
        return tag == null ? DEFAULT_TAG : tag;
    }
}
