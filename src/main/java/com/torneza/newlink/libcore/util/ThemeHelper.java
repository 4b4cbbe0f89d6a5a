package com.torneza.newlink.libcore.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.config.CurrentAppConfig;

public class ThemeHelper {

    public static final int ERROR_RESOURCE = -1;
    /**
     * This is mutable and shared app-wide, so a change affects every later lookup that falls back
     * to it.
     */
    public static int DEFAULT_COLOR = Color.parseColor("#ffffff");
    public static String DEFAULT_STRING = "";

    /**
     * Get color resource from current theme
     *
     * @param context Context
     * @param resId   attribute id which is a reference resource
     * @return the referenced color;
     * if the resource can not be found
     * return {@link #DEFAULT_COLOR}
     */
    public static int getColor(Context context, int resId) {
        context = convertContextNecessary(context);
        Resources resources = context.getResources();
        int color;
        try {
            // An attribute with no reference in the theme yields ERROR_RESOURCE (-1), and getColor
            // then throws NotFoundException, which lands in the fallback.
            color = resources.getColor(getResIdByAttr(context, resId));
        } catch (Resources.NotFoundException e) {
            color = DEFAULT_COLOR;
        }

        return color;
    }

    /**
     * Get string resource from current theme
     *
     * @param context Context
     * @param resId   attribute id which is a reference string
     * @return the referenced string;
     * if the resource can not be found
     * return {@link #DEFAULT_STRING}
     */
    public static String getString(Context context, int resId) {
        context = convertContextNecessary(context);
        Resources resources = context.getResources();
        String string;
        try {
            string = resources.getString(getResIdByAttr(context, resId));
        } catch (Resources.NotFoundException e) {
            string = DEFAULT_STRING;
        }

        return string;
    }

    /**
     * Get drawable resource from current theme
     *
     * @param context Context
     * @param resId   attribute id which is a reference drawable
     * @return the referenced drawable; if the resource can not be found return the placeholder drawable
     */
    public static Drawable getDrawable(Context context, int resId) {
        context = convertContextNecessary(context);
        Resources resources = context.getResources();
        Drawable drawable;
        try {
            drawable = resources.getDrawable(getResIdByAttr(context, resId));
        } catch (Resources.NotFoundException e) {
            // The placeholder lookup is outside the try, so if it is missing, NotFoundException
            // reaches the caller.
            drawable = resources.getDrawable(R.drawable.icon_gridview_picture_placeholder);
        }

        return drawable;
    }

    /**
     * resId is an attribute id, not a resource id. The result is the resource it references in the
     * context's theme, or -1 if the theme does not set it.
     */
    public static int getResIdByAttr(Context context, int resId) {
        context = convertContextNecessary(context);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{resId});
        int retId = typedArray.getResourceId(0, ERROR_RESOURCE);
        // The TypedArray is recycled before returning because it is a pooled object and must not
        // be used afterwards.
        typedArray.recycle();
        return retId;
    }

    private static Context convertContextNecessary(Context context) {
        // Plugin contexts are matched by simple class name only, so any class called PluginContext
        // in any package gets the app theme.
        if ("PluginContext".equals(context.getClass().getSimpleName())) {
            context = getPluginThemeWrappedContext(context);
        }

        return context;
    }

    public static Context getPluginThemeWrappedContext(Context pluginContext) {
        return new ContextThemeWrapper(pluginContext, getCurrentAppTheme());
    }

    public static LayoutInflater getPluginThemeWrappedInflater(Context pluginContext) {
        Context ctx = getPluginThemeWrappedContext(pluginContext);
        // The inflater is taken from the plugin context and then rebound to the themed wrapper, so
        // inflated views resolve attributes against the app theme.
        return LayoutInflater.from(pluginContext)
                .cloneInContext(ctx);
    }

    public static int getCurrentAppTheme() {
        int theme = R.style.AppTheme_Link;
        // Apps not listed keep AppTheme_Link.
        switch (CurrentAppConfig.getCurrentApp()) {
            case DEYOU:
            case CENTURY21:
                theme = R.style.AppTheme_DeYou;
                break;
            case FJH:
                theme = R.style.AppTheme_FJH;
                break;
        }
        return theme;
    }

    public static int getCurrentAppDialogTheme() {
        // The default branch always overwrites this value, so unlisted apps get DialogTheme_Link.
        int theme = R.style.DialogTheme_DeYou;
        switch (CurrentAppConfig.getCurrentApp()) {
            case DEYOU:
            case CENTURY21:
            case FJH:
                theme = R.style.DialogTheme_DeYou;
                break;
            case BAICHUAN:
                theme = R.style.DialogTheme_BaiChuan;
                break;
            default:
                theme = R.style.DialogTheme_Link;
                break;
        }
        return theme;
    }

}
