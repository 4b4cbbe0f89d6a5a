// Stand-in for the maker's support library (com.cyrivia.support): plug-in detection.
package com.cyrivia.support.plugin;

/** Here the plug-in runs as a normal app, never inside a plug-in host. */
public final class PluginUtils {
    private PluginUtils() {
    }

    public static boolean isPlugin() {
        return false;
    }
}
