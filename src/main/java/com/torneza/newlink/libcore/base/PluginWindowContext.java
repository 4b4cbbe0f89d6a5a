/*
 * Context built on the LibConfig context with the platform Theme. It answers WINDOW_SERVICE with
 * the given Activity's WindowManager, so code that fetches the window manager from it gets the
 * activity's one, while every other service comes from the base context.
 */
package com.torneza.newlink.libcore.base;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import com.torneza.newlink.libcore.config.LibConfig;

/**
 * <p>【Plugin】 创建PluginWindowContext对象，在PluginWindowContext中拿到Activity的WindowManager并重写getSystemService(String name)方法</p>
 *
 */
public class PluginWindowContext extends ContextThemeWrapper{
    private WindowManager mActivityManager;
    private Activity mActivity;

    public PluginWindowContext(Activity activity) {
        super(LibConfig.getContext(), android.R.style.Theme);
        // A null activity leaves both fields null, so WINDOW_SERVICE falls back to the base
        // context and getActivity returns null.
        if (activity != null) {
            mActivity = activity;
            mActivityManager = activity.getWindowManager();
        }
    }

    @Override
    public Object getSystemService(String name) {
        if (Context.WINDOW_SERVICE.equals(name) && null != mActivityManager) {
            return mActivityManager;
        } else {
            return super.getSystemService(name);
        }
    }

    public Activity getActivity() {
        return mActivity;
    }
}
