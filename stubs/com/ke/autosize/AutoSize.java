// Stand-in for the maker's autosize library (com.ke.autosize): density conversion to the design width.
package com.ke.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * autoConvertDensityOfGlobal sets the density so the screen is designWidthInDp wide;
 * cancelAdapt puts back the system's density.
 */
public final class AutoSize {
    private AutoSize() {
    }

    public static void autoConvertDensityOfGlobal(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (activity == null || config.getInitDensity() <= 0) {
            return;
        }
        DisplayMetrics system = activity.getApplicationContext().getResources().getDisplayMetrics();
        float density = system.widthPixels / (float) config.getDesignWidthInDp();
        float scaledDensity = density * (config.getInitScaledDensity() / config.getInitDensity());
        int densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        apply(activity.getResources(), density, scaledDensity, densityDpi);
        apply(activity.getApplication().getResources(), density, scaledDensity, densityDpi);
    }

    public static void cancelAdapt(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (activity == null || config.getInitDensity() <= 0) {
            return;
        }
        apply(activity.getResources(), config.getInitDensity(), config.getInitScaledDensity(), config.getInitDensityDpi());
        Application app = activity.getApplication();
        if (app != null) {
            apply(app.getResources(), config.getInitDensity(), config.getInitScaledDensity(), config.getInitDensityDpi());
        }
    }

    private static void apply(Resources resources, float density, float scaledDensity, int densityDpi) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = densityDpi;
    }
}
