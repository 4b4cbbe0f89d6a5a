/*
 * Runs a paged, pull-to-refresh list inside a fragment. initViews builds the refresh, loading,
 * no-data and footer views, asks the subclass for the list widget and adapter, and then either
 * starts the first load or restores state kept from an earlier view. Loads go through the abstract
 * getDatas, triggered by pull-to-refresh, onLoadingRefresh or scrolling to the end. Results come
 * back through setDatas, which appends into mItems and hands the list to the adapter. mPageIndex,
 * mTotalPages and isLoading are shared by all these paths, and dataLoadFinish and onLoad close
 * each load and decide whether the load-more view shows.
 */
package com.torneza.newlink.libcore.base;

import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.view.MySwipeRefreshLayout;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment基类，拥有ListView，GridView等界面
 */
@Deprecated
public abstract class BaseAdapterViewFragment<D, T extends AbsListView> extends BaseFragment implements MySwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    /**
     * 总页数
     */
    protected int mTotalPages = 0;
    /**
     * 当前页数
     */
    protected int mPageIndex = 0;

    /**
     * 列表控件
     */
    protected T mAdapterView;
    /**
     * 数据适配器
     */
    protected BaseListAdapter<D> mAdapter;
    /**
     * 容器
     */
    protected List<D> mItems;
    /**
     * 是否正在加载
     */
    protected boolean isLoading;
    /**
     * 是不是刷新的动作
     */
    protected boolean isRefresh = false;
    /**
     * Set by onScroll when the list is within one item of its end, and read by
     * onScrollStateChanged once scrolling stops.
     */
    private boolean mLastItemVisible;
    /**
     * 刷新控件
     */
    protected MySwipeRefreshLayout mRefreshView;
    /**
     * 是否要设置滚动监听
     */
    protected boolean isNeedScrollListener = true;
    /**
     * 是否首次加载
     */
    protected boolean isFirst = false;
    /**
     * 加载更多的底部view
     */
    protected View autoLoadingView;

    protected View defultNoDataView;
    protected View noNetView;
    protected LinearLayout ll_no_data;
    protected View progressBar;
    protected int footerHeight;
    /**
     * When false, the first creation skips getDatas and just hides the progress bar;
     * autoRefreshFirstLoad can be overridden instead.
     */
    protected boolean mAutoRefreshFirstLoad = true;

    protected boolean autoRefreshFirstLoad() {
        return mAutoRefreshFirstLoad;
    }

    /**
     * The helper views are created before initAdapterView runs, so a subclass can use
     * mRefreshView, autoLoadingView and the no-data container there. A null mAdapter marks the
     * first creation. A non-null one means the fields outlived an earlier view, so the kept items
     * are shown again without a new request.
     */
    protected void initViews(View view) {
        mRefreshView = initRefreshView(view);
        mRefreshView.setRefreshStyle(MySwipeRefreshLayout.STYLE_DEFAULT);
        ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
        progressBar = view.findViewById(R.id.ll_loading);
        noNetView = initNoNetView();
        autoLoadingView = initAutoLoadingView();
        autoLoadingView.setVisibility(View.GONE);
        defultNoDataView = initNoDataView();
        if (defultNoDataView != null) {
            ll_no_data.removeAllViews();
            ll_no_data.addView(defultNoDataView);
        }
        initAdapterView(view);
        mRefreshView.setOnRefreshListener(this);
        if (isNeedScrollListener) {
            mAdapterView.setOnScrollListener(this);
        }

        if (mAdapter == null) {
            mItems = new ArrayList<D>();
            isFirst = true;
            mAdapter = getAdapter();
        } else {
            isFirst = false;
        }
        mAdapterView.setAdapter(mAdapter);
        if (isFirst) {
            setListShown(false);
            mPageIndex = 0;
            if (autoRefreshFirstLoad()) {
                getDatas();
            } else {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            // When restoring, the no-data view or load-more state is rebuilt from the kept items
            // and page counters, the same way onLoad decides it.
            if (mItems == null || mItems.size() == 0) {
                initNoDataContainer();
                ll_no_data.setVisibility(View.VISIBLE);
            } else {
                ll_no_data.setVisibility(View.GONE);
                if (mPageIndex != (mTotalPages - 1) && mTotalPages > 1) {
                    setLoadingMore(true);
                } else {
                    setLoadingMore(false);
                }
            }
        }
    }

    /**
     * 获取列表控件
     */
    protected T getListView() {
        return mAdapterView;
    }

    /**
     * 初始化列表
     */
    protected abstract void initAdapterView(View view);

    /**
     * 初始化刷新view
     */
    protected abstract MySwipeRefreshLayout initRefreshView(View view);

    protected View initHeaderChildView() {
        return null;
    }

    /**
     * 初始化暂无数据的view
     */
    protected View initNoDataView() {
        return getPluginLayoutInflater().inflate(R.layout.lib_no_data, null);
    }

    /**
     * 初始化暂无网络的view
     */
    protected View initNoNetView() {
        View noNet = getPluginLayoutInflater().inflate(R.layout.view_no_net, null);
        noNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noNetClick();
            }
        });
        return noNet;
    }

    protected View initAutoLoadingView() {
        return getPluginLayoutInflater().inflate(R.layout.lib_view_footer, null);
    }


    /**
     * Empties the container first, and if the activity is gone or finishing it stays empty.
     * Otherwise it holds the no-network view when NetworkUtil reports no connection, else the
     * default no-data view.
     */
    protected void initNoDataContainer() {
        ll_no_data.removeAllViews();
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (NetworkUtil.isConnected(getActivity())) {
            ll_no_data.addView(defultNoDataView);
        } else {
            ll_no_data.addView(noNetView);
        }
    }

    /**
     * Tapping the no-network view runs a full pull-to-refresh.
     */
    protected void noNetClick() {
        onRefresh();

    }


    /**
     * 初始化数据适配器
     */
    protected abstract BaseListAdapter<D> getAdapter();

    /**
     * 更新数据
     */
    protected abstract void getDatas();

    /**
     * Hiding shows the progress bar only when the adapter has no items, so a reload over existing
     * items keeps them visible.
     */
    protected void setListShown(boolean shown) {
        if (shown) {
            mAdapterView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            if (getItems() == null || getItems().isEmpty()) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void dataLoadFinish() {

        setListShown(true);
        onLoad();
    }

    protected void setTotalPages(int totalPages) {
        this.mTotalPages = totalPages;
    }

    /**
     * 获取总页数，每页20条
     */
    protected int getTotalPages(int totalPages) {
        // Ceiling division by 20: 40 gives 2, 45 gives 45/20 + 1 = 3, and 0 gives 0.
        int size;
        if (totalPages % 20 == 0) {
            size = totalPages / 20;
        } else {
            size = totalPages / 20 + 1;
        }
        return size;
    }

    protected int getPageIndex() {
        return mPageIndex;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        if (!isLoading) {
            isLoading = true;
        }

        ll_no_data.setVisibility(View.GONE);

        // Resets to the first page and marks the load as a refresh so setDatas clears the old
        // items. setRefreshing is posted, so it runs on a later pass of the UI thread's queue.
        mPageIndex = 0;
        isRefresh = true;
        mRefreshView.post(new Runnable() {
            @Override
            public void run() {
                mRefreshView.setRefreshing(true);
            }
        });

        getDatas();
    }

    /**
     * Same reset as onRefresh, but shows the full progress bar instead of the swipe indicator.
     */
    protected void onLoadingRefresh() {
        progressBar.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);

        mPageIndex = 0;
        isRefresh = true;

        getDatas();
    }


    /**
     * 上拉 加载更多
     */
    public void onLoadMore() {
        // Advances before loading; if the new index reaches mTotalPages, nothing is requested.
        mPageIndex++;
        if (mPageIndex >= mTotalPages) {
            return;
        }
        getDatas();
    }

    /**
     * 设置显示的数据
     */
    protected void setDatas(List<D> datas) {

        // The list is cleared only after the null check, so a failed refresh (null datas) keeps
        // the list shown.
        if (datas == null) {
            // A failed load-more steps the page back, for example from index 2 to 1, so the next
            // attempt asks for the same page again.
            if (!isRefresh && mPageIndex > 0) {
                mPageIndex--;
            }
            dataLoadFinish();
            return;
        }
        if (isRefresh) {
            mItems.clear();
        }

        // The no-data view appears only when the new batch is empty and the adapter held nothing
        // before it.
        if (datas.size() == 0 && mAdapter.getDatas().size() == 0) {
            initNoDataContainer();
            ll_no_data.setVisibility(View.VISIBLE);
        } else {
            ll_no_data.setVisibility(View.GONE);
        }
        for (D entity : datas) {
            mItems.add(entity);
        }
        mAdapter.setDatas(mItems);
        if (isRefresh) {
            // Scrolling back to the top is posted, so it runs after the current UI-thread work,
            // once the new data is set.
            mAdapterView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapterView.setSelection(0);
                }
            });
            isRefresh = false;
        }
        dataLoadFinish();
    }

    /**
     * Reads the adapter's list, not mItems; setListShown decides on this list.
     */
    protected List<D> getItems() {
        return mAdapter.getDatas();
    }

    /**
     * 数据加载完成处理
     */
    protected void onLoad() {
        isLoading = false;
        mRefreshView.setRefreshing(false);
        // The load-more view shows while more pages remain. With 3 pages, index 0 or 1 shows it
        // and index 2 hides it, and a single page never shows it.
        if (mPageIndex != (mTotalPages - 1) && mTotalPages > 1) {
            setLoadingMore(true);
        } else {
            setLoadingMore(false);
        }

    }

    protected void setLoadingMore(boolean needLoadMore) {
        // 49dp is converted to pixels, and when no more pages remain that amount is applied as
        // negative bottom padding while autoLoadingView is hidden.
        footerHeight = DensityUtil.dip2px(getPluginContext(), 49f);
        if (needLoadMore) {
            mAdapterView.setPadding(0, 0, 0, 0);
            autoLoadingView.setVisibility(View.VISIBLE);
        } else {
            mAdapterView.setPadding(0, 0, 0, -footerHeight);
            autoLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 滑动到底
     */
    public void onLastItemVisible() {
        // Skips on the last page, when there is one page or none, or while a load runs. isLoading
        // is set before onLoadMore so repeated idle events do not start a second request.
        if (mPageIndex == (mTotalPages - 1) || mTotalPages <= 1 || isLoading) {
            return;
        }
        isLoading = true;
        onLoadMore();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Being within one item of the end counts: first 10, visible 9 and total 20 give 19 >= 19,
        // so true. An empty list is never flagged.
        if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 1)) {
            mLastItemVisible = true;
        } else {
            mLastItemVisible = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loading is triggered only when scrolling stops, not on every scroll callback.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mLastItemVisible) {
            onLastItemVisible();
        }
    }
}
