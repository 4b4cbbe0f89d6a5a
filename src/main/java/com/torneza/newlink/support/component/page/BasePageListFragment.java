/*
 * Fragment form of the paged-list base. init binds the pull-to-refresh widget, an adapter made by
 * the subclass, and a loading helper anchored to the widget's inner RecyclerView. It then routes
 * pull-down and load-more gestures to refreshData and loadMoreData. Each stores the widget itself
 * as the PagerHandler and passes it to the subclass's onFetchList, while the widget's load-data
 * callbacks switch the loading helper between the content and empty views. Pinned header and
 * footer containers are looked up inside mfLContent and inflated on first use.
 */
package com.torneza.newlink.support.component.page;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.newlink.support.component.BaseTitleFragment;
import com.torneza.newlink.support.component.TitleBar;
import com.cyrivia.support.PiKaChu;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;
import com.cyrivia.support.recycleview.LinearLayoutManagerEx;
import com.cyrivia.support.recycleview.PullRefreshRecyclerWidget;
import com.cyrivia.support.recycleview.handle.PagerHandler;

/**
 * PageList Fragment
 * 主要用于分页请求网络
 * 具有下拉刷新和上拉加载更多功能的fragment，pager译为分页器，其协助加载分页数据
 * 对于有分页功能的列表请求自行务必阅读PagerHandler类，其作用就是帮助编写分页请求网络
 * 并且所有网络请求适用
 */

public abstract class BasePageListFragment<T> extends BaseTitleFragment {

    protected PullRefreshRecyclerWidget<T> mPullRefreshRecyclerWidget;

    protected AbsRecyclerViewAdapter<T> mAdapter;

    protected abstract AbsRecyclerViewAdapter<T> newAdapter();

    /**
     * Null until the first refreshData or loadMoreData, then always the widget itself.
     */
    protected PagerHandler<T> mPagerHandler;

    private ViewGroup mPinnedHeaderView;

    private ViewGroup mPinnedFooterView;

    @Override
    protected void init(ViewGroup contentView, TitleBar titleBar) {
        initRefresh(contentView);
        LogUtil.d(getClass().getSimpleName() + "init");
    }


    private void initRefresh(ViewGroup rootView) {
        mPullRefreshRecyclerWidget = rootView.findViewById(R.id.pull_refresh_view);
        // The helper is always anchored to the inner RecyclerView rather than to the whole widget,
        // and there is no hook to change this. Retry shows the loading view first so the error
        // view is replaced at once.
        initLoadingHelper(mPullRefreshRecyclerWidget.getRecyclerView(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingHelper.showLoadingView();
                refreshData();
            }
        });
        // The adapter is created once per init and attached before the listeners that can start a
        // fetch are set.
        mAdapter = newAdapter();
        mPullRefreshRecyclerWidget.setAdapter(mAdapter);
        mPullRefreshRecyclerWidget.setLayoutManager(new LinearLayoutManagerEx(getContext()));
        mPullRefreshRecyclerWidget.setRefreshEnable(true);
        mPullRefreshRecyclerWidget.setLoadMoreEnable(true);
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
        // A first load or a non-empty refresh shows the content view; an empty refresh shows the
        // empty view.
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
     * Must follow init. Before init, PiKaChu.isDebug() decides between throwing and silently
     * ignoring the limit.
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
     * One-based page by integer division: with a limit of 10, offset 25 gives 25 / 10 + 1 = 3. A
     * limit of zero throws ArithmeticException.
     */
    public int offset2PageNum(int offset) {
        return offset / mPullRefreshRecyclerWidget.pageLimit() + 1;
    }

    /**
     * add header view
     */
    public void addPinnedHeaderView(View view) {
        if (mPinnedHeaderView == null) {
            // The stub is looked up in mfLContent, and after its one allowed inflate the cached
            // container is used.
            mPinnedHeaderView = (ViewGroup) ((ViewStub) mfLContent.findViewById(R.id.fl_pinned_header)).inflate();
        }
        mPinnedHeaderView.addView(view);
    }

    /**
     * add header view
     */
    public void addPinnedHeaderView(View view, FrameLayout.LayoutParams params) {
        if (mPinnedHeaderView == null) {
            mPinnedHeaderView = (ViewGroup) ((ViewStub) mfLContent.findViewById(R.id.fl_pinned_header)).inflate();
        }
        mPinnedHeaderView.addView(view, params);
    }

    /**
     * remove header view
     */
    public void removePinnedHeaderView() {
        // Keeps the container so later adds reuse it; does nothing before the first add.
        if (mPinnedHeaderView != null) {
            mPinnedHeaderView.removeAllViews();
        }
    }

    /**
     * add footer view
     */
    public void addPinnedFooterView(View view) {
        if (mPinnedFooterView == null) {
            mPinnedFooterView = (ViewGroup) ((ViewStub) mfLContent.findViewById(R.id.fl_pinned_footer)).inflate();
        }
        mPinnedFooterView.addView(view);
    }

    /**
     * add footer view
     */
    public void addPinnedFooterView(View view, FrameLayout.LayoutParams params) {
        if (mPinnedFooterView == null) {
            mPinnedFooterView = (ViewGroup) ((ViewStub) mfLContent.findViewById(R.id.fl_pinned_footer)).inflate();
        }
        mPinnedFooterView.addView(view, params);
    }

    /**
     * remove footer view
     */
    public void removeFooterView() {
        if (mPinnedFooterView != null) {
            mPinnedFooterView.removeAllViews();
        }
    }

    protected void refreshData() {
        // The order is: prepare the widget, store it as the handler, start the subclass request,
        // and only then show the loading view on the first refresh, or the refreshing indicator on
        // later ones.
        mPullRefreshRecyclerWidget.readyToRefresh();
        mPagerHandler = mPullRefreshRecyclerWidget;
        onFetchList(mPagerHandler);
        if (mPullRefreshRecyclerWidget.isFirstComeInRefresh) {
            mLoadingHelper.showLoadingView();
        } else {
            mPullRefreshRecyclerWidget.setRefreshing(true);
        }
    }

    protected void loadMoreData() {
        // Prepares the widget for the next page and passes it to onFetchList without showing a
        // loading view; subclasses may override this.
        mPullRefreshRecyclerWidget.readyToLoadMore();
        mPagerHandler = mPullRefreshRecyclerWidget;
        onFetchList(mPagerHandler);
    }

}
