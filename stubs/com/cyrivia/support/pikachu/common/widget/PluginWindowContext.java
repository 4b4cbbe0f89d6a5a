// Stand-in for the maker's support library (com.cyrivia.support): context wrapper for plug-in windows.
package com.cyrivia.support.pikachu.common.widget;

import android.content.Context;
import android.content.ContextWrapper;

/** In a plug-in host it would swap in the plug-in's resources; here the app owns them, so it only wraps. */
public class PluginWindowContext extends ContextWrapper {
    public PluginWindowContext(Context base) {
        super(base);
    }
}
