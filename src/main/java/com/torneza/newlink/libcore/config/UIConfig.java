/*
 * Keeps one lazily opened private preference store, separate from the login data. getPreferences
 * and close are synchronized so an open and a drop cannot interleave. After close, the next read
 * opens the store again from the library context.
 */
package com.torneza.newlink.libcore.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preference store of UI state (guides shown, last choices) kept apart from the login data; closed
 * on logout with BaseSharedPreferences.
 */
public class UIConfig {

    private static final String PREF_NAME = "newlink_ui_config";

    private static SharedPreferences sPreferences;

    public static synchronized SharedPreferences getPreferences() {
        if (sPreferences == null) {
            sPreferences = LibConfig.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        return sPreferences;
    }

    /**
     * Drops the open store; the next read opens it again.
     */
    public static synchronized void close() {
        sPreferences = null;
    }
}
