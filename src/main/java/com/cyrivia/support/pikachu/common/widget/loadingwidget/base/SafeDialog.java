/*
 * Dialog whose show and dismiss do nothing once its context's activity is no longer alive, and
 * which catch errors from the framework call; inside a plugin the context is first wrapped in
 * PluginWindowContext.
 */
package com.cyrivia.support.pikachu.common.widget.loadingwidget.base;

import android.app.Dialog;
import android.content.Context;

import com.cyrivia.support.pikachu.common.utils.ActivityUtils;
import com.cyrivia.support.pikachu.common.widget.PluginWindowContext;
import com.cyrivia.support.plugin.PluginUtils;

/**
 * 处理Dialog退出有可能会造成窗口泄露的问题
 *
 */

public class SafeDialog extends Dialog {
    public SafeDialog(Context context) {
        this(context, 0);
    }

    public SafeDialog(Context context, int themeResId) {
        super(PluginUtils.isPlugin() ? new PluginWindowContext(context) : context , themeResId);
    }

    @Override
    public void show() {
        if (!ActivityUtils.isActivityAlive(getContext())) {
            return;
        }
        try {
            super.show();
        } catch (Exception e) {

        }
    }

    @Override
    public void dismiss() {
        if (!ActivityUtils.isActivityAlive(getContext())) {
            return;
        }
        // Only IllegalArgumentException is caught here, the error Android raises when the window
        // is no longer attached, whereas show silently catches any Exception.
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
