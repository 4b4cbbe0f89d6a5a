/*
 * Base for list screens that load data page by page into an AbsListView with pull-to-refresh, a
 * state view and a footer. onSafeCreate calls the subclass hooks in a fixed order, then starts the
 * first load unless autoRefreshFirstLoad returns false. Each load path (pull, retry, first load,
 * scrolling to the end) sets isLoading and calls getDatas. The subclass must answer with setDatas,
 * which appends to mItems, pushes them to the adapter and advances mPageIndex and the footer. Page
 * count comes from setTotalPages or setTotalSize, and loading goes past the first page only when
 * it is above 1.
 */
package com.torneza.newlink.libcore.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.view.ListFooterView;
import com.torneza.newlink.libcore.view.MySwipeRefreshLayout;
import com.cydetec.common.ui.view.StateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页AdapterView基类
 */
@Deprecated
public abstract class BaseAdapterViewActivityL<D, T extends AbsListView> extends BaseActivity implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        MySwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    protected int mTotalPages = 0;
    /**
     * Number of pages already loaded: 0 after resetState, 1 after the first page, one more after
     * each later page.
     */
    protected int mPageIndex = 0;
    protected BaseListAdapter<D> mAdapter;
    protected T mAdapterView;
    protected View mDefaultHeaderView;
    protected ListFooterView mFooterView;
    protected MySwipeRefreshLayout mRefreshView;
    protected StateView mStateView;
    protected List<D> mItems;
    /**
     * While true, the next setDatas clears mItems before appending.
     */
    protected boolean isRefresh = false;
    protected boolean isNeedRefresh = true;
    protected boolean isPullToRefresh;
    /**
     * Guards against overlapping loads; cleared by refreshFinish, loadMoreFinish or setDatas with
     * no adapter.
     */
    protected boolean isLoading;

    /**
     * Set on every scroll callback and read once scrolling goes idle.
     */
    private boolean mLastItemVisible;
    protected boolean isShowEndText;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // Must run before any findViewById below, which needs the content view in place.
        setContentView();
        mRefreshView = initRefreshView();
        mRefreshView.setRefreshStyle(MySwipeRefreshLayout.STYLE_DEFAULT);
        mStateView = (StateView) findViewById(R.id.state_view);
        mStateView.setOnRetryListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onLoadingRefresh();
            }
        });

        // Creates the header and footer views before the subclass's initAdapterView runs.
        onAdapterViewInit();
        initAdapterView();
        mRefreshView.setOnRefreshListener(this);
        mAdapterView.setOnScrollListener(this);
        initAdapter();
        // Created before the first load because setDatas appends to it.
        mItems = new ArrayList<D>();
        if (autoRefreshFirstLoad()) {
            onLoadingRefresh();
        }
        mRefreshView.setEnabled(isNeedRefresh);
    }

    protected void initAdapter() {
        mAdapter = getAdapter();
        if (mAdapter != null) {
            mAdapterView.setAdapter(mAdapter);
        }
    }

    protected abstract MySwipeRefreshLayout initRefreshView();

    protected abstract void initAdapterView();

    protected T getAdapterView() {
        return mAdapterView;
    }

    protected abstract BaseListAdapter<D> getAdapter();

    protected abstract void setContentView();

    protected abstract void getDatas();

    protected void onAdapterViewInit() {
        mDefaultHeaderView = initHeaderChildView();
        mFooterView = new ListFooterView(this);
        mFooterView.setType(ListFooterView.TYPE_NONE);
    }

    protected View initHeaderChildView() {
        return null;
    }

    protected void disablePullRefresh() {
        mRefreshView.setEnabled(false);
    }

    protected void setShowEndHint(boolean isShowEndText) {
        this.isShowEndText = isShowEndText;
    }

    @Override
    public void onRefresh() {
        // A pull during a load only cancels the spinner; the running load continues.
        if (isLoading) {
            //当前已经在加载中，不需要再次加载
            mRefreshView.cancleRefreshState();
            return;
        }

        isPullToRefresh = true;
        isLoading = true;
        mStateView.setState((byte) 0);
        resetState();
        startRefreshView();
        getDatas();
    }

    protected void onLoadingRefresh() {
        // Unlike onRefresh it does not check isLoading and starts no spinner; it serves the first
        // load and the retry tap.
        isPullToRefresh = true;
        isLoading = true;
        mStateView.setState((byte) 4);
        resetState();
        getDatas();
    }

    public void loadMore() {
        isPullToRefresh = false;
        // mPageIndex is kept, so getPageOffset points at the next page; after the first page that
        // is 1 × 20 = 20.
        isLoading = true;
        getDatas();
    }

    protected void resetState() {
        mPageIndex = 0;
        isRefresh = true;
        // Scrolls the list back to the top.
        mAdapterView.setSelection(0);
    }

    protected void setTotalPages(int totalPages) {
        this.mTotalPages = totalPages;
    }

    protected void setTotalSize(int totalSize) {
        setTotalPages(getTotalPages(totalSize));
    }

    protected int getPageSize() {
        return 20;
    }

    protected int getTotalPages(int totalSize) {
        // Rounds up: 45 items give 45 / 20 = 2 with remainder 5, so 3 pages; 40 gives 2; 0 gives
        // 0.
        return totalSize % getPageSize() == 0 ? totalSize / getPageSize() : totalSize / getPageSize() + 1;
    }

    protected int getPageIndex() {
        return mPageIndex;
    }

    protected int getPageOffset() {
        return getPageIndex() * getPageSize();
    }

    protected void startRefreshView() {
        // Posting runs setRefreshing on the UI thread after the current message, once the view has
        // been laid out.
        mRefreshView.post(new Runnable() {

            @Override
            public void run() {
                mRefreshView.setRefreshing(true);
            }
        });
    }

    protected void setDatas(List<D> newDatas) {
        mStateView.setState((byte) 0);
        // With no adapter the data is dropped and only the loading flags and spinner are reset.
        if (mAdapter == null) {
            isLoading = false;
            mRefreshView.setRefreshing(false);
            return;
        }
        if (isRefresh) {
            mItems.clear();
            isRefresh = false;
        }
        // The first-page branch is chosen by whether the adapter currently holds no data, not by
        // isRefresh.
        if (mAdapter.getDatas().size() == 0) {
            if (newDatas != null && newDatas.size() > 0) {
                mStateView.setState((byte) 0);
                mItems.addAll(newDatas);
                refreshFinish(true);
            } else {
                // A null list and an empty list lead to different state views.
                if (newDatas == null) {
                    initDataNullView();
                } else if (newDatas.size() == 0) {
                    initDataEmptyView();
                }
                refreshFinish(false);
            }

        } else if (newDatas != null && newDatas.size() > 0) {
            mStateView.setState((byte) 0);
            mItems.addAll(newDatas);
            loadMoreFinish(true);
        } else {
            loadMoreFinish(false);
        }

    }

    protected void initDataNullView() {
        mStateView.noDate(this);
    }

    /**
     * 初始化为空的视图
     */
    protected void initDataEmptyView() {
        mStateView.setState((byte) 3);
    }

    // 完成加载
    protected void refreshFinish(boolean hasMore) {
        // Finishes the first page; hasMore true means the page had items, so mPageIndex becomes 1.
        // Example: mTotalPages 3 leaves a loading footer; 0, 1 or a match with mPageIndex means no
        // next page.
        isLoading = false;
        mRefreshView.setRefreshing(false);
        mAdapter.setDatas(mItems);
        if (hasMore) {
            mPageIndex = 1;
            if (mPageIndex == mTotalPages || mTotalPages <= 1) {
                setFooterState(false);
            } else {
                setFooterState(true);
            }
        } else {
            mFooterView.setType(ListFooterView.TYPE_NONE);
        }
    }

    protected void loadMoreFinish(boolean hasMore) {
        isLoading = false;
        mRefreshView.setRefreshing(false);
        mAdapter.setDatas(mItems);
        if (hasMore) {
            // Example: total 3 pages, index moves 1 → 2 (loading footer), then 2 → 3 where it
            // equals mTotalPages and the footer ends.
            mPageIndex++;
            if (mPageIndex == mTotalPages || mTotalPages <= 1) {
                setFooterState(false);
            } else {
                setFooterState(true);
            }
        } else {
            // TYPE_FAILED marks an empty later page; onLastItemVisible switches it back to
            // TYPE_LOADING before retrying.
            mFooterView.setType(ListFooterView.TYPE_FAILED);
        }
    }

    protected void setFooterState(boolean hasNext) {
        if (hasNext) {
            mAdapterView.setPadding(0, 0, 0, 0);
            mFooterView.setType(ListFooterView.TYPE_LOADING);
        } else {
            if (isShowEndText) {
                mAdapterView.setPadding(0, 0, 0, 0);
                mFooterView.setType(ListFooterView.TYPE_END);
            } else {
                // A negative bottom padding equal to the footer height hides the footer without
                // removing it; before layout that height is 0 and nothing is hidden.
                mAdapterView.setPadding(0, 0, 0, -mFooterView.getHeight());
                mFooterView.setType(ListFooterView.TYPE_NONE);
            }
        }
    }

    protected List<D> getItems() {
        // Returns the adapter's list, not mItems.
        return mAdapter.getDatas();
    }

    // #################################################滚动到底自动加载下一页

    public void onLastItemVisible() {
        // No further page exists when every page is loaded or paging was never set above one page.
        if (mPageIndex == mTotalPages || mTotalPages <= 1) {
            mFooterView.setType(ListFooterView.TYPE_NONE);
        } else {
            if (!isLoading) {
                // Only a failed footer is switched; other footer types are left as they are while
                // loadMore runs.
                if (mFooterView.getType() == ListFooterView.TYPE_FAILED) {
                    mFooterView.setType(ListFooterView.TYPE_LOADING);
                }
                loadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last or second-to-last item is on screen: first 10, visible 9, total 20
        // gives 19 ≥ 19.
        mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Waiting for the idle state triggers at most one load per scroll gesture instead of one
        // per scroll callback.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mLastItemVisible) {
            onLastItemVisible();
        }
    }

    /**
     * Subclasses return false to skip the automatic first load in onSafeCreate.
     */
    protected boolean autoRefreshFirstLoad() {
        return true;
    }

    protected boolean cancleLoading() {
        return true;
    }
}
