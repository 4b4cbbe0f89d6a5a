// Stand-in for the maker's autosize library (com.ke.autosize): set-up and the page callbacks that adapt density.
package com.ke.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.fragment.app.FragmentActivity;

/**
 * init(application) records the system density and applies the adapt strategy (AllowAdapt /
 * CancelAdapt pages) to every activity and fragment created. The design width comes from the
 * manifest meta-data "design_width_in_dp" (360 when absent).
 */
public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private Application mApplication;
    private int mDesignWidthInDp = 360;
    private float mInitDensity = -1;
    private float mInitScaledDensity;
    private int mInitDensityDpi;
    private WrapperAutoAdaptStrategy mStrategy = new WrapperAutoAdaptStrategy(new DefaultAutoAdaptStrategy());
    private FragmentLifecycleCallbacksImpl mFragmentCallbacks;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig init(Application application) {
        if (mApplication != null || application == null) {
            return this;
        }
        mApplication = application;
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        mInitDensity = metrics.density;
        mInitScaledDensity = metrics.scaledDensity;
        mInitDensityDpi = metrics.densityDpi;
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey("design_width_in_dp")) {
                mDesignWidthInDp = info.metaData.getInt("design_width_in_dp", mDesignWidthInDp);
            }
        } catch (Exception e) {
            // keep the default
        }
        mFragmentCallbacks = new FragmentLifecycleCallbacksImpl(mStrategy);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof FragmentActivity) {
                    ((FragmentActivity) activity).getSupportFragmentManager()
                            .registerFragmentLifecycleCallbacks(mFragmentCallbacks, true);
                }
                mStrategy.applyAdapt(activity, activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mStrategy.applyAdapt(activity, activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        return this;
    }

    public AutoSizeConfig setDesignWidthInDp(int designWidthInDp) {
        if (designWidthInDp > 0) {
            mDesignWidthInDp = designWidthInDp;
        }
        return this;
    }

    public AutoSizeConfig setAutoAdaptStrategy(AutoAdaptStrategy strategy) {
        mStrategy = new WrapperAutoAdaptStrategy(strategy);
        if (mFragmentCallbacks != null) {
            mFragmentCallbacks.setAutoAdaptStrategy(mStrategy);
        }
        return this;
    }

    public Application getApplication() {
        return mApplication;
    }

    public int getDesignWidthInDp() {
        return mDesignWidthInDp;
    }

    public float getInitDensity() {
        return mInitDensity;
    }

    public float getInitScaledDensity() {
        return mInitScaledDensity;
    }

    public int getInitDensityDpi() {
        return mInitDensityDpi;
    }
}
