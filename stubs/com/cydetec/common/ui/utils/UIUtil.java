// Stand-in for the maker's common UI library (com.cydetec.common.ui): resource look-ups.
package com.cydetec.common.ui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class UIUtil {

    private UIUtil() {
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }


    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static String[] getStringArray(Context context, int resId) {
        return context.getResources().getStringArray(resId);
    }

    public static int[] getIntArray(Context context, int resId) {
        return context.getResources().getIntArray(resId);
    }

    /** The dimension in whole pixels. */
    public static int getDimens(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
