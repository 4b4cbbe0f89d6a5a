/*
 * Singleton that, once init has registered lifecycle callbacks, attaches a global layout listener
 * to each resumed activity's decor view and detaches it on pause. Every layout pass walks the
 * whole view tree with scan, and a view counts as exposed when it carries both tags and shows some
 * area on screen. mExposed and mExposedEvents are the shared state, guarded by this, and
 * getExposedEvents returns a snapshot in first-seen order.
 */
package com.torneza.newlink.libbase.analytics.expose.viewtracker.api;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.torneza.newlink.libbase.analytics.expose.viewtracker.model.Event;
import com.torneza.newlink.libbase.analytics.expose.viewtracker.model.ViewNameModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 曝光追踪：DigStatisticsManager.saveExposureEvent 给 View 打上 tag（-8002 曝光名，-8001 事件），
 * 本类在每个 Activity 布局变化后扫描可见的带 tag View，同一 uniqueName 只记一次曝光（仅本地记录）
 */
public class TrackerManager {

    /**
     * Keys for View.getTag(int); code that tags views must use these same values.
     */
    public static final int TAG_VIEW_NAME = -8002;
    public static final int TAG_EVENT = -8001;

    private static final String TAG = "TrackerManager";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile TrackerManager sInstance;

    /**
     * uniqueNames already counted; nothing removes entries, so each name is recorded once for the
     * life of the singleton.
     */
    private final Set<String> mExposed = new HashSet<>();
    private final List<Event> mExposedEvents = new ArrayList<>();
    private boolean mInited;
    /**
     * Lets onActivityPaused remove exactly the listener that onActivityResumed added for that
     * activity.
     */
    private final Map<Activity, ViewTreeObserver.OnGlobalLayoutListener> mLayoutListeners = new HashMap<>();

    public static TrackerManager getInstance() {
        if (sInstance == null) {
            synchronized (TrackerManager.class) {
                if (sInstance == null) {
                    sInstance = new TrackerManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized void init(Application application) {
        // A null application returns before mInited is set, so a later call can still register.
        if (mInited || application == null) {
            return;
        }
        mInited = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(final Activity activity) {
                final View decor = activity.getWindow().getDecorView();
                ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // A finishing activity unhooks its own listener on the next layout instead
                        // of scanning.
                        if (activity.isFinishing()) {
                            decor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            return;
                        }
                        scan(decor);
                    }
                };
                mLayoutListeners.put(activity, listener);
                decor.getViewTreeObserver().addOnGlobalLayoutListener(listener);
                // Scans once right away so views already laid out count without waiting for
                // another layout pass.
                scan(decor);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                ViewTreeObserver.OnGlobalLayoutListener listener = mLayoutListeners.remove(activity);
                if (listener != null) {
                    // Paused activities stop being scanned; the next resume adds a new listener.
                    activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(listener);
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
            }
        });
    }

    /**
     * 扫描 view 树，记录新出现在屏幕上的曝光 View
     */
    public void scan(View view) {
        // A view that is not VISIBLE skips its whole subtree, tagged children included.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        Object nameTag = view.getTag(TAG_VIEW_NAME);
        Object eventTag = view.getTag(TAG_EVENT);
        if (nameTag instanceof ViewNameModel && eventTag instanceof Event && isOnScreen(view)) {
            String unique = ((ViewNameModel) nameTag).uniqueName;
            synchronized (this) {
                // add is false for a repeat, so of two views sharing a uniqueName only the first
                // one seen is recorded; a null uniqueName is also one shared entry.
                if (mExposed.add(unique)) {
                    mExposedEvents.add((Event) eventTag);
                    Log.d(TAG, "expose " + ((Event) eventTag).name + " " + ((Event) eventTag).uiCode);
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scan(group.getChildAt(i));
            }
        }
    }

    private static boolean isOnScreen(View view) {
        Rect rect = new Rect();
        // isShown needs every ancestor visible and the view attached, and getLocalVisibleRect is
        // false when the view is clipped away, so even a partly visible view counts.
        return view.isShown() && view.getLocalVisibleRect(rect) && rect.width() > 0 && rect.height() > 0;
    }

    public synchronized List<Event> getExposedEvents() {
        // Copied under the lock so callers can iterate while later scans keep adding.
        return Collections.unmodifiableList(new ArrayList<>(mExposedEvents));
    }
}
