/*
 * Static shortcuts that fetch strings, dimensions, colors and drawables from the application
 * context held by LibConfig. Every call goes through getContext, so LibConfig must have its
 * context set before any of them runs.
 */
package com.torneza.newlink.house.house_map.bkbase;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.torneza.newlink.libcore.config.LibConfig;

/**
 * Resource look-ups through the app context (LibConfig.getContext()), for code that has no
 * context at hand.
 */
public class UIUtils {

    private static Context getContext() {
        return LibConfig.getContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int resId) {
        return getContext().getResources().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return getContext().getResources().getString(resId, formatArgs);
    }

    public static String[] getStringArray(int resId) {
        return getContext().getResources().getStringArray(resId);
    }

    /**
     * Pixel size of a dimension, rounded to a whole number of pixels.
     */
    public static int getDimens(int resId) {
        return getContext().getResources().getDimensionPixelSize(resId);
    }

    /**
     * ContextCompat resolves colors and drawables in a way that also works on platform versions
     * without the newer Context methods.
     */
    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    /**
     * Returns a tinted copy; the drawable passed in is left as it is. Null gives null.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        if (drawable == null) {
            return null;
        }
        // mutate() keeps the tint from spreading to other drawables loaded from the same resource,
        // which share state until mutated.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }
}
