/*
 * Hosts a pull-to-refresh layout inside a RelativeLayout. Each constructor runs init, which asks
 * the subclass for its load-more view and inflates the subclass-supplied layout. It then registers
 * this view as that layout's refresh and can-refresh listener, and looks up the scrolling content
 * view and an optional fixed top container by id. Subclasses override onRefresh and
 * checkCanDoRefresh to react to pulls and gate them, and call refreshComplete to end a refresh.
 */
package com.torneza.newlink.libcore.ui.refreshrecycle.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.ui.refreshrecycle.itf.IRefreshView;
import com.torneza.newlink.libcore.ui.refreshrecycle.view.PullSwipeCanDoRefreshListener;
import com.torneza.newlink.libcore.ui.refreshrecycle.view.PullSwipeRefreshLayout;

/**
 * 刷新 控件 添加了 包装的ptr
 * ViewGroup --自定义
 * -ptfrefreshLayout--自定义(添加了matchparent)
 * -原来的scrollview
 */

abstract public class APullRefreshView extends RelativeLayout implements IRefreshView, PullSwipeCanDoRefreshListener, PullSwipeRefreshLayout.OnRefreshListener {

    protected PullSwipeRefreshLayout mRefreshLayout;
    protected Context mContext;
    protected View mContentView;
    protected LoadMoreView mMoreView;
    /**
     * Stays null when the inflated layout lacks refresh_top_container, which makes
     * setTopRefreshNoMoveView do nothing.
     */
    protected FrameLayout mTopRefreshContainer;  //ptr 里面添加新的layout  用来 显示topview

    public APullRefreshView(Context context) {
        super(context);
        init(context);
    }


    public APullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public APullRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Order matters because initTopRefreshContainer needs mRefreshLayout from initRefreshLayout.
     * These calls run before any subclass field initializers, so overrides such as getMoreView
     * must not depend on subclass fields.
     */
    private void init(Context context) {
        mContext = context;
        initView();
        initRefreshLayout();
        initTopRefreshContainer();
    }

    private void initTopRefreshContainer() {

        mTopRefreshContainer = mRefreshLayout.findViewById(R.id.refresh_top_container);
        if (mTopRefreshContainer != null) {
            // Kept hidden until a view is supplied.
            mTopRefreshContainer.setVisibility(GONE);
        }
    }

    public void setTopRefreshNoMoveView(View topRefreshNoMoveView) {
        if (topRefreshNoMoveView != null && mTopRefreshContainer != null) {
            mTopRefreshContainer.setVisibility(VISIBLE);
            // Each call adds another child and does not replace the previous one.
            mTopRefreshContainer.addView(topRefreshNoMoveView,  FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    private void initView() {
        mMoreView = getMoreView();
    }

    private void initRefreshLayout() {

        // The layout is inflated without a parent, so the root's XML layout params are dropped and
        // replaced in addPtrView. The root must be a PullSwipeRefreshLayout or this cast fails.
        mRefreshLayout = (PullSwipeRefreshLayout) LayoutInflater.from(mContext).inflate(getPtfRefreshLayout(), null);
        mRefreshLayout.setOnPullSwipeRefreshDisableListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        addPtrView();
    }


    private void addPtrView() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mRefreshLayout, layoutParams);
        mContentView = getRefreshContentView();
        // getRefreshContentView can be overridden, and it returns null when the layout lacks the
        // id.
        mRefreshLayout.setScrollView(mContentView);
    }

    public View getRefreshContentView() {

        return mRefreshLayout.findViewById(R.id.refresh_recycleview);
    }



    public PullSwipeRefreshLayout getmRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public boolean checkCanDoRefresh(PullSwipeRefreshLayout frame) {
        // Pulling is always allowed by default.
        return true;
    }

    public void refreshComplete() {
        // Only stops the refreshing state, and subclasses add their own flag resets.
        mRefreshLayout.setRefreshing(false);
    }
}
