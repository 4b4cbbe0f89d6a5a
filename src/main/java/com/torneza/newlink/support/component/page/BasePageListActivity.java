/*
 * Base activity for a paged list. init wires a pull-to-refresh list widget to an adapter made by
 * the subclass, and routes the widget's pull-down and load-more gestures into refreshData and
 * loadMoreData. Both prepare the widget, store the widget itself as the current PagerHandler and
 * hand it to the subclass's onFetchList, which runs the request. The widget's load-data callbacks
 * then switch the shared mLoadingHelper between the content view and the empty view. Pinned header
 * and footer containers are inflated from view stubs only when they are first used.
 */
package com.torneza.newlink.support.component.page;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseTitleActivity;
import com.torneza.newlink.support.component.TitleBar;
import com.cyrivia.support.PiKaChu;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;
import com.cyrivia.support.recycleview.LinearLayoutManagerEx;
import com.cyrivia.support.recycleview.PullRefreshRecyclerWidget;
import com.cyrivia.support.recycleview.handle.PagerHandler;

/**
 * PageList Page Activity
 * 主要用于分页请求网络，请使用BasePageListFragment编写
 * 具有下拉刷新和上拉加载更多功能的activity，pager译为分页器，其协助加载分页数据
 * 对于有分页功能的列表请求自行务必阅读PagerHandler类，其作用就是帮助编写分页请求网络
 * 并且所有网络请求适用
 */
public abstract class BasePageListActivity<T> extends BaseTitleActivity {

    /**
     * Found in the layout from requestLayoutId during init and null until then; refreshData,
     * loadMoreData and offset2PageNum use it without a null check.
     */
    protected PullRefreshRecyclerWidget<T> mPullRefreshRecyclerWidget;

    protected AbsRecyclerViewAdapter<T> mAdapter;

    protected abstract AbsRecyclerViewAdapter<T> newAdapter();

    /**
     * Stays null until the first refreshData or loadMoreData, and is then always the same object
     * as mPullRefreshRecyclerWidget.
     */
    protected PagerHandler<T> mPagerHandler;

    /**
     * Null means the stub has not been inflated yet.
     */
    private ViewGroup mPinnedHeaderView;

    private ViewGroup mPinnedFooterView;

    @Override
    protected void init(ViewGroup contentView, TitleBar titleBar) {
        initRefresh(contentView);
    }

    /**
     * Must follow init. Before init, a true PiKaChu.isDebug() makes the call throw; otherwise the
     * limit is silently dropped.
     */
    public void initPageLimit(int pageLimit) {
        if (mPullRefreshRecyclerWidget == null) {
            if (PiKaChu.isDebug()) {
                throw new IllegalArgumentException("u call method #initPageLimit must after init()");
            }
        } else {
            mPullRefreshRecyclerWidget.setPageLimit(pageLimit);
        }
    }

    @Override
    public int requestLayoutId() {
        return R.layout.lib_refresh_and_more_recycler;
    }

    protected abstract void onFetchList(PagerHandler<T> handler);

    /**
     * Integer division turns a zero-based item offset into a one-based page number, so partial
     * pages round down. With a limit of 20, offsets 0, 19, 40 and 45 give pages 1, 1, 3 and 3. A
     * limit of zero throws ArithmeticException.
     */
    public int offset2PageNum(int offset) {
        return offset / mPullRefreshRecyclerWidget.pageLimit() + 1;
    }

    /**
     * add header view
     */
    public void addPinnedHeaderView(View view) {
        // ViewStub.inflate can run only once, because the stub removes itself from its parent, so
        // the inflated container is cached and reused. The stub's layout must be a ViewGroup for
        // the cast to succeed.
        if (mPinnedHeaderView == null) {
            mPinnedHeaderView = (ViewGroup) ((ViewStub) findViewById(R.id.fl_pinned_header)).inflate();
        }
        mPinnedHeaderView.addView(view);
    }

    /**
     * add header view
     */
    public void addPinnedHeaderView(View view, FrameLayout.LayoutParams params) {
        if (mPinnedHeaderView == null) {
            mPinnedHeaderView = (ViewGroup) ((ViewStub) findViewById(R.id.fl_pinned_header)).inflate();
        }
        mPinnedHeaderView.addView(view, params);
    }

    /**
     * remove header view
     */
    public void removePinnedHeaderView() {
        // Clears the children but keeps the container, so later add calls reuse it; does nothing
        // if no header was ever added.
        if (mPinnedHeaderView != null) {
            mPinnedHeaderView.removeAllViews();
        }
    }

    /**
     * add footer view
     */
    public void addPinnedFooterView(View view) {
        if (mPinnedFooterView == null) {
            mPinnedFooterView = (ViewGroup) ((ViewStub) findViewById(R.id.fl_pinned_footer)).inflate();
        }
        mPinnedFooterView.addView(view);
    }

    /**
     * add footer view
     */
    public void addPinnedFooterView(View view, FrameLayout.LayoutParams params) {
        if (mPinnedFooterView == null) {
            mPinnedFooterView = (ViewGroup) ((ViewStub) findViewById(R.id.fl_pinned_footer)).inflate();
        }
        mPinnedFooterView.addView(view, params);
    }

    /**
     * remove footer view
     */
    public void removeFooterView() {
        // As with the header, the container is kept for reuse.
        if (mPinnedFooterView != null) {
            mPinnedFooterView.removeAllViews();
        }
    }


    private void initRefresh(ViewGroup rootView) {
        mPullRefreshRecyclerWidget = rootView.findViewById(R.id.pull_refresh_view);
        // The retry click shows the loading view before refreshing, so the error view is replaced
        // at once. Without the anchor the base class's helper over the whole content stays, and
        // its retry reaches onLoadRetryClick, which does the same.
        if (onSetLoadingHelpWithAnchor()) {
            initLoadingHelper(mPullRefreshRecyclerWidget, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLoadingHelper.showLoadingView();
                    refreshData();
                }
            });
        }
        // The adapter is created once per init and attached before the listeners that can trigger
        // a fetch are set.
        mAdapter = newAdapter();
        mPullRefreshRecyclerWidget.setAdapter(mAdapter);
        mPullRefreshRecyclerWidget.setLayoutManager(new LinearLayoutManagerEx(getContext()));
        mPullRefreshRecyclerWidget.setRefreshEnable(true);
        mPullRefreshRecyclerWidget.setLoadMoreEnable(true);
        // Pull-down goes to refreshData and end-of-list loading goes to loadMoreData, so both
        // paths end in onFetchList.
        mPullRefreshRecyclerWidget.setPullLoadMoreListener(new PullRefreshRecyclerWidget.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
        // After a refresh the widget reports which case it reached: a first load or a non-empty
        // list shows the content view, and an empty list shows the empty view.
        mPullRefreshRecyclerWidget.setLoadDataListener(new PullRefreshRecyclerWidget.LoadDataListener() {
            @Override
            public void onRefreshWithFirstLoaded() {
                mLoadingHelper.showContentView();
            }

            @Override
            public void onRefreshWithEmptyList() {
                mLoadingHelper.showEmptyView();
            }

            @Override
            public void onRefreshWithValidList() {
                mLoadingHelper.showContentView();
            }
        });
    }

    /**
     * Whether the loading / retry / empty views sit on the list widget only (pinned header and
     * footer stay visible) rather than over the whole content.
     */
    protected boolean onSetLoadingHelpWithAnchor() {
        return true;
    }

    @Override
    protected void onLoadRetryClick() {
        // The base class handles the click first; then the loading view replaces the error view
        // before the request is repeated.
        super.onLoadRetryClick();
        if (mLoadingHelper != null) {
            mLoadingHelper.showLoadingView();
        }
        refreshData();
    }

    protected void refreshData() {
        // The widget is prepared before its isFirstComeInRefresh flag is read and before the
        // subclass starts its request.
        mPullRefreshRecyclerWidget.readyToRefresh();
        mPagerHandler = mPullRefreshRecyclerWidget;
        // The first refresh covers the list with the loading view; later refreshes show only the
        // widget's own refreshing indicator.
        if (mPullRefreshRecyclerWidget.isFirstComeInRefresh) {
            mLoadingHelper.showLoadingView();
        } else {
            mPullRefreshRecyclerWidget.setRefreshing(true);
        }
        onFetchList(mPagerHandler);
    }

    private void loadMoreData() {
        // Prepares the widget for the next page and passes it to onFetchList; no loading view is
        // shown.
        mPullRefreshRecyclerWidget.readyToLoadMore();
        mPagerHandler = mPullRefreshRecyclerWidget;
        onFetchList(mPagerHandler);
    }

    /**
     * Throws until refreshData or loadMoreData has run once, so callers may use it only during or
     * after a fetch.
     */
    public PagerHandler<T> getPagerHandler() {
        if (mPagerHandler == null) {
            throw new IllegalArgumentException("u must call refreshData first!");
        } else {
            return mPagerHandler;
        }
    }
}
