/*
 * Status bar helpers: setStatusBarTranslucent makes the bar transparent and lets content draw
 * under it, and setStatusBarDarkMode switches to dark icons on API 23 and up. The height methods
 * return how much top padding content needs. getStatusBarHeightIfNeeded returns 0 below API 21,
 * the same versions where setStatusBarTranslucent does nothing.
 */
package com.torneza.newlink.libbase.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.torneza.newlink.libcore.config.LibConfig;

/**
 * 沉浸式状态栏工具（API 21+）
 */
public class ImmersiveUtil {

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static void setStatusBarTranslucent(Window window) {
        if (window == null || !isSupported()) {
            return;
        }
        // The translucent flag is cleared and system bar background drawing is turned on, so that
        // setStatusBarColor takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // OR-ing keeps the existing visibility flags. LAYOUT_FULLSCREEN lets content extend under
        // the status bar, and LAYOUT_STABLE keeps the insets steady when bars change.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 浅色状态栏上使用深色图标
     */
    public static void setStatusBarDarkMode(Window window) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimen by name; if the resource is missing the id is 0 and the
        // height is 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 支持沉浸式时返回状态栏高度，否则 0
     */
    public static int getStatusBarHeightIfNeeded(Context context) {
        return isSupported() ? getStatusBarHeight(context) : 0;
    }

    /**
     * 同 getStatusBarHeightIfNeeded(Context)，用应用 Context
     */
    public static int getStatusBarHeightIfNeeded() {
        return getStatusBarHeightIfNeeded(LibConfig.getContext());
    }
}
