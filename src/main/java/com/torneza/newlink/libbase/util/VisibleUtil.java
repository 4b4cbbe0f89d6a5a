/*
 * Static shortcuts that set VISIBLE, GONE or INVISIBLE on any number of views through one private
 * loop that skips null entries.
 */
package com.torneza.newlink.libbase.util;

import android.view.View;

/**
 * View 可见性的简写，null 安全
 */
public class VisibleUtil {

    public static void visible(View... views) {
        set(View.VISIBLE, views);
    }

    /**
     * Does exactly what visible() does.
     */
    public static void show(View... views) {
        set(View.VISIBLE, views);
    }

    /**
     * show 为 true 时显示，否则 GONE
     */
    public static void show(View view, boolean show) {
        set(show ? View.VISIBLE : View.GONE, view);
    }

    public static void gone(View... views) {
        set(View.GONE, views);
    }

    public static void invisible(View... views) {
        set(View.INVISIBLE, views);
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private static void set(int visibility, View... views) {
        // A null array, as from show((View[]) null), returns without change; an empty array does
        // nothing.
        if (views == null) {
            return;
        }
        for (View v : views) {
            if (v != null) {
                v.setVisibility(visibility);
            }
        }
    }
}
