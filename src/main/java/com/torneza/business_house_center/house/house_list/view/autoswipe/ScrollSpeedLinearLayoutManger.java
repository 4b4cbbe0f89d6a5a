/*
 * Builds a fresh LinearSmoothScroller on every smoothScrollToPosition call. Its time per pixel is
 * either the default or ten times it, depending on the flag last set by setSpeedSlow or
 * setSpeedFast.
 */
package com.torneza.business_house_center.house.house_list.view.autoswipe;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical LinearLayoutManager whose smoothScrollToPosition can be slowed down, for the
 * auto-swiping notice rows.
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    /**
     * Milliseconds to scroll one pixel; LinearSmoothScroller's own default is 25ms per inch.
     */
    private float mMillisPerPixel = -1f;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context, VERTICAL, false);
    }

    /**
     * Slows scrolling to about ten times the default time per pixel.
     */
    public void setSpeedSlow() {
        // Default speed is 25ms per inch (160dpi); slow is 10 times that.
        mMillisPerPixel = -2f;
    }

    /**
     * Restores the default speed. -1 is also the starting value; any value other than -2 keeps the
     * base speed.
     */
    public void setSpeedFast() {
        mMillisPerPixel = -1f;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is made per call and reads the flag itself, so speed changes apply to
        // later scrolls without rebuilding the manager.
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                float base = super.calculateSpeedPerPixel(displayMetrics);
                // At 160dpi the base is 25/160, about 0.156ms per pixel. Slow therefore makes 1000
                // pixels take about 1.56s instead of 156ms.
                return mMillisPerPixel == -2f ? base * 10f : base;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
