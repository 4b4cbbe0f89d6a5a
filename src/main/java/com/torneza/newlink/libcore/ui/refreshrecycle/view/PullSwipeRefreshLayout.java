/*
 * Extends SwipeRefreshLayout in two ways. canChildScrollUp asks the view given to setScrollView
 * instead of the layout's direct child. onInterceptTouchEvent lets a PullSwipeCanDoRefreshListener
 * refuse to start a pull. Both are optional; with neither set it behaves as the plain layout.
 */
package com.torneza.newlink.libcore.ui.refreshrecycle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh layout whose scrolling child is named explicitly (the layout wraps it in a
 * container with an optional fixed top view), and whose pull can be vetoed by a listener, e.g.
 * while a load-more is running.
 */
public class PullSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * The view whose scroll position decides whether a pull starts a refresh.
     */
    private View mScrollView;

    private PullSwipeCanDoRefreshListener mCanDoRefreshListener;

    public PullSwipeRefreshLayout(Context context) {
        super(context);
    }

    public PullSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(View scrollView) {
        this.mScrollView = scrollView;
    }

    public View getScrollView() {
        return mScrollView;
    }

    public void setOnPullSwipeRefreshDisableListener(PullSwipeCanDoRefreshListener listener) {
        this.mCanDoRefreshListener = listener;
    }

    /**
     * The pull only starts once the named scroll view is at its top.
     */
    @Override
    public boolean canChildScrollUp() {
        if (mScrollView != null) {
            // canScrollVertically(-1) is true while the view can still move toward its top, which
            // blocks the pull; a list scrolled down by one row returns true.
            return mScrollView.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }

    /**
     * A pull is not intercepted while the listener refuses it (the touch goes on to the child).
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The listener is skipped during a refresh so the running gesture keeps normal handling;
        // returning false passes the touch on to the children.
        if (mCanDoRefreshListener != null && !isRefreshing()
                && !mCanDoRefreshListener.checkCanDoRefresh(this)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
