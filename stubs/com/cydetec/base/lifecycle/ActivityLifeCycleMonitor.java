// Stand-in for the maker's base library (com.cydetec.base): keeps track of the activity on top.
package com.cydetec.base.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.cydetec.base.LibConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers activity lifecycle callbacks on the running application the first time it is used and
 * keeps the started activities in order; the top one is the last started that is not finishing.
 */
public class ActivityLifeCycleMonitor {

    private static final List<WeakReference<Activity>> sActivities = new ArrayList<>();
    private static Application sApplication;

    private ActivityLifeCycleMonitor() {
    }

    private static synchronized void ensureRegistered() {
        // Follows the running application: a new one (Robolectric makes one per test) is watched
        // afresh.
        Context context = LibConfig.currentApplication();
        if (!(context instanceof Application) || context == sApplication) {
            return;
        }
        sApplication = (Application) context;
        sActivities.clear();
        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                push(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                push(activity);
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
                remove(activity);
            }
        });
    }

    private static synchronized void push(Activity activity) {
        remove(activity);
        sActivities.add(new WeakReference<>(activity));
    }

    private static synchronized void remove(Activity activity) {
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            Activity a = sActivities.get(i).get();
            if (a == null || a == activity) {
                sActivities.remove(i);
            }
        }
    }


    /** The activity on top, or null when none is known. */
    public static synchronized Activity getTopActivity() {
        ensureRegistered();
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            Activity a = sActivities.get(i).get();
            if (a != null && !a.isFinishing()) {
                return a;
            }
        }
        return null;
    }
}
