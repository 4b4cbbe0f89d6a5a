/*
 * Keeps one IFloatWindow per tag in a static map and builds them through the nested B builder,
 * whose setters only record values for FloatWindowImpl to read in its constructor. Windows stay in
 * the map until destroy, so get returns null for an unknown or destroyed tag.
 */
package com.torneza.newlink.aiassistant.floatwindow;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of float windows by tag, and the builder that creates them:
 * FloatWindow.with(context).setTag(..).setView(..).setX(..).setY(..).build(), then
 * FloatWindow.get(tag).show(); FloatWindow.destroy(tag) removes it.
 */
public class FloatWindow {

    private static final String DEFAULT_TAG = "default_float_window_tag";
    /**
     * Static, so every registered window, with its view and context, stays referenced until
     * destroy removes it.
     */
    private static final Map<String, IFloatWindow> sFloatWindowMap = new HashMap<>();

    private FloatWindow() {
    }

    public static B with(Context context) {
        return new B(context);
    }

    public static IFloatWindow get() {
        return get(DEFAULT_TAG);
    }

    public static IFloatWindow get(String tag) {
        return sFloatWindowMap.get(tag);
    }

    public static void destroy() {
        destroy(DEFAULT_TAG);
    }

    public static void destroy(String tag) {
        // Removes first, then dismisses, so a destroyed tag can be built again; an unknown tag
        // does nothing.
        IFloatWindow floatWindow = sFloatWindowMap.remove(tag);
        if (floatWindow != null) {
            floatWindow.dismiss();
        }
    }

    public static class B {
        Context mContext;
        View mView;
        /**
         * Windows built without setTag share the default tag, so only the first such build
         * registers.
         */
        String mTag = DEFAULT_TAG;
        int xOffset;
        int yOffset;
        boolean mDesktopShow = true;
        /**
         * Default slide: a dropped window glides to the nearer side edge.
         */
        int mMoveType = MoveType.slide;
        /**
         * Slide length in ms used by FloatWindowImpl.slideTo.
         */
        long mDuration = 300;
        /**
         * Left null, the ValueAnimator keeps its default interpolator.
         */
        TimeInterpolator mInterpolator;

        B(Context context) {
            mContext = context;
        }

        public B setView(View view) {
            mView = view;
            return this;
        }

        public B setTag(String tag) {
            mTag = tag;
            return this;
        }

        public B setX(int x) {
            xOffset = x;
            return this;
        }

        public B setY(int y) {
            yOffset = y;
            return this;
        }

        /**
         * false keeps the window inside this app's pages; the window is always laid over the
         * activity in front, so it never shows on the desktop.
         */
        public B setDesktopShow(boolean show) {
            mDesktopShow = show;
            return this;
        }

        /** One of {@link MoveType}. */
        public B setMoveType(int moveType) {
            mMoveType = moveType;
            return this;
        }

        /** Duration (ms) and interpolator of the slide after a drag. */
        public B setMoveStyle(long duration, TimeInterpolator interpolator) {
            mDuration = duration;
            mInterpolator = interpolator;
            return this;
        }

        /**
         * Registers the window under its tag, hidden until show(); a tag already in use keeps its
         * window.
         */
        public void build() {
            if (mView == null) {
                throw new IllegalArgumentException("View has not been set!");
            }
            // A duplicate tag returns silently; the earlier window and its view stay, and this
            // builder's view is not used.
            if (sFloatWindowMap.containsKey(mTag)) {
                return;
            }
            sFloatWindowMap.put(mTag, new FloatWindowImpl(this));
        }
    }
}
