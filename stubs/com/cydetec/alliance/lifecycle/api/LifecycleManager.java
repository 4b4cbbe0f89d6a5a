// Stand-in for the maker's lifecycle library (com.cydetec.alliance.lifecycle): forwards the running
// application's activity callbacks, and the fragment callbacks of every FragmentActivity, to the
// registered UniLifecycleConfigCallbacks. User-visible hints cannot be observed from outside a
// fragment, so fragments (or the host) report them through dispatchFragmentUserVisibleHint.
package com.cydetec.alliance.lifecycle.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cydetec.alliance.lifecycle.callbacks.UniLifecycleConfigCallback;
import com.cydetec.base.LibConfig;

import java.util.ArrayList;
import java.util.List;

public class LifecycleManager {

    private static final LifecycleManager sInstance = new LifecycleManager();

    private final List<UniLifecycleConfigCallback> mCallbacks = new ArrayList<>();
    private Application mApplication;

    private LifecycleManager() {
    }

    public static LifecycleManager getInstance() {
        return sInstance;
    }

    public synchronized void registerUniLifecycleCallback(UniLifecycleConfigCallback callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
        ensureRegistered();
    }

    public synchronized void unregisterUniLifecycleCallback(UniLifecycleConfigCallback callback) {
        mCallbacks.remove(callback);
    }

    public void dispatchFragmentUserVisibleHint(boolean isVisibleToUser, Fragment fragment, boolean isEnabled) {
        for (UniLifecycleConfigCallback c : snapshot()) {
            c.onFragmentUserVisibleHint(isVisibleToUser, fragment, isEnabled);
        }
    }

    private synchronized List<UniLifecycleConfigCallback> snapshot() {
        return new ArrayList<>(mCallbacks);
    }

    private void ensureRegistered() {
        Context context = LibConfig.currentApplication();
        if (!(context instanceof Application) || context == mApplication) {
            return;
        }
        mApplication = (Application) context;
        final FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                for (UniLifecycleConfigCallback c : snapshot()) {
                    c.onFragmentResumed(fm, f);
                }
            }
        };
        mApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof FragmentActivity) {
                    ((FragmentActivity) activity).getSupportFragmentManager()
                            .registerFragmentLifecycleCallbacks(fragmentCallbacks, true);
                }
                for (UniLifecycleConfigCallback c : snapshot()) {
                    c.onActivityCreated(activity, savedInstanceState);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                for (UniLifecycleConfigCallback c : snapshot()) {
                    c.onActivityResumed(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                for (UniLifecycleConfigCallback c : snapshot()) {
                    c.onActivityPaused(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                for (UniLifecycleConfigCallback c : snapshot()) {
                    c.onActivityDestroyed(activity);
                }
            }
        });
    }

}
