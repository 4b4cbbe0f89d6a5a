/*
 * Keeps the static state in FloatWindowExecutor in step with what is on screen, and opens or
 * closes the AI assistant float window to match. It does this through one lifecycle callback
 * registered with LifecycleManager. Activity resume stores the current activity, marks Flutter
 * host pages visible and asks the executor to build a window for that page; pause reverses both
 * steps. Create and destroy events keep the executor's activity record list under its lock.
 * Fragment visibility events for the house-source and new-house list fragments open or close the
 * window through RouterFunction, and opening needs both fragment flags to be true.
 */
package com.torneza.newlink.aiassistant.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torneza.newlink.aiassistant.executor.FloatWindowExecutor;
import com.torneza.newlink.aiassistant.router.RouterFunction;
import com.torneza.newlink.libcore.util.LogUtil;
import com.cydetec.alliance.lifecycle.api.LifecycleManager;
import com.cydetec.alliance.lifecycle.callbacks.UniLifecycleConfigCallback;

public class LifeCycleTools {

    /**
     * Within this file it is written only by changeFlutterVisible. It is true from resume to pause
     * of a Flutter host activity.
     */
    public static boolean FLUTTER_PAGE_IS_VISIBLE = false; //flutter页面显示或隐藏

    public static void registerNewHouseLife() {
        LifecycleManager.getInstance().registerUniLifecycleCallback(new UniLifecycleConfigCallback() {
            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                LogUtil.d("NewHouseLifecycle", "页面栈变化：onActivityResumed ");
                // Stored before matching, so the executor and
                // RouterFunction.fragmentOpenFloatWindow can later reach the activity that is in
                // front.
                FloatWindowExecutor.currentActivity = activity;
                //flutter页面前后台切换
                changeFlutterVisible(activity, true);
                FloatWindowExecutor.matchPathAndBuildFloatWindow(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                super.onActivityPaused(activity);
                LogUtil.d("NewHouseLifecycle", "页面栈变化：onActivityPaused ");
                // Visibility is cleared before the window is destroyed, which mirrors the order
                // used on resume.
                changeFlutterVisible(activity, false);
                FloatWindowExecutor.destroyAIFloatWindow(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                super.onActivityCreated(activity, savedInstanceState);
                synchronized (FloatWindowExecutor.lock) {
                    // The contains check keeps each activity in the list at most once. addLast
                    // keeps the list in creation order. The same lock guards the removal on
                    // destroy.
                    if (!FloatWindowExecutor.sActivityRecords.contains(activity)) {
                        FloatWindowExecutor.sActivityRecords.addLast(activity);
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);
                synchronized (FloatWindowExecutor.lock) {
                    FloatWindowExecutor.sActivityRecords.remove(activity);
                }
            }

            @Override
            public void onFragmentUserVisibleHint(boolean isVisibleToUser,  Fragment fragment, boolean isEnabled) {
                super.onFragmentUserVisibleHint(isVisibleToUser, fragment, isEnabled);
                // Matching is by simple class name string, so a renamed fragment class would
                // silently stop matching.
                if (TextUtils.equals(fragment.getClass().getSimpleName() , "HouseSourceFragment")) {
                    if (isVisibleToUser && isEnabled) {
                        FloatWindowExecutor.isSourceHouseFragmentVisible = true;
                    } else {
                        FloatWindowExecutor.isSourceHouseFragmentVisible = false;
                    }
                    // The window opens only if this fragment is visible and enabled and the
                    // list-fragment flag set by fragmentHiddenChange is true. Every other
                    // combination closes it.
                    if (isVisibleToUser && isEnabled && FloatWindowExecutor.isNewHouseListFragmentVisible) {
                        RouterFunction.fragmentOpenFloatWindow("NewHouseListFragment");
                    } else {
                        RouterFunction.fragmentCloseFloatWindow();
                    }

                }
            }

            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment fragment) {
                super.onFragmentResumed(fm, fragment);
                // Resume can only open the window, never close it, and both visibility flags must
                // already be true.
                if (TextUtils.equals(fragment.getClass().getSimpleName() , "NewHouseListFragment") && FloatWindowExecutor.isNewHouseListFragmentVisible
                        && FloatWindowExecutor.isSourceHouseFragmentVisible){
                    RouterFunction.fragmentOpenFloatWindow("NewHouseListFragment");
                }
            }



        });
    }

    /**
     * Only the two Flutter host activity names change the flag. A null activity or any other
     * activity leaves it as it is.
     */
    private static void changeFlutterVisible(Activity activity, boolean visible) {
        if (activity != null) {
            String activityName = activity.getClass().getSimpleName();
            if ("FltPageActivity".equals(activityName) || "FlutterPageActivity".equals(activityName)) {
                FLUTTER_PAGE_IS_VISIBLE = visible;
            }
        }
    }
}
