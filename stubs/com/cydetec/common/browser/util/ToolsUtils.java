// Stand-in for the maker's web container library (com.cydetec.common.browser): drawable tinting.
package com.cydetec.common.browser.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class ToolsUtils {

    private ToolsUtils() {
    }

    /** A tinted copy of the drawable (the original stays as it is); null for null. */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /** A copy of the drawable tinted by state (e.g. a colour for selected, another otherwise). */
    public static Drawable tintListDrawable(Drawable drawable, ColorStateList colors) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }
}
