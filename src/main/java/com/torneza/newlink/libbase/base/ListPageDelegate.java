/*
 * Paging engine shared by the list Activity and Fragment. It builds or finds a StateLayout, a
 * SwipeRefreshLayout and a RecyclerView, sets the offset and calls the host's buildRequest, then
 * turns the reported page into adapter updates and a state page. Offset 0 means a first-page load
 * that replaces the data, and a larger offset appends. mLoading blocks a second load-more until
 * setDatas or error clears it, and mHasMore comes from the last page reported. createView or
 * attach must run before any result arrives, because setDatas and error use the state layout
 * without a null check.
 */
package com.torneza.newlink.libbase.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.view.StateLayout;

import java.util.List;

/**
 * 分页列表的公共逻辑：下拉刷新、滑到底部加载下一页、空/错误状态页。
 * 宿主（BaseListFragment / BaseListActivity）只需在 buildRequest 中按 getOffset()/getPageSize()
 * 发请求，结果回来后调用 setDatas 或 error。
 */
public class ListPageDelegate<T> {

    /**
     * Page size used unless the builder sets another; the delegate only hands it to the host and
     * never checks how many rows came back.
     */
    public static final int DEFAULT_PAGE_SIZE = 20;

    public interface RequestBuilder {
        void buildRequest();
    }

    private final Context mContext;
    private final Builder<T> mBuilder;
    private final BaseListPageAdapter<T, ? extends RecyclerView.ViewHolder> mAdapter;
    private final RequestBuilder mRequestBuilder;

    private StateLayout mStateLayout;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * Index of the first item requested: 0 for any refresh, and the adapter's data count for
     * load-more.
     */
    private int mOffset = 0;
    private boolean mHasMore = false;
    /**
     * True from request until setDatas or error; only loadMore checks it, so refreshes can still
     * overlap.
     */
    private boolean mLoading = false;
    private boolean mScrollToTopWhenRefresh = true;

    public ListPageDelegate(Context context, Builder<T> builder,
                            BaseListPageAdapter<T, ? extends RecyclerView.ViewHolder> adapter,
                            RequestBuilder requestBuilder) {
        mContext = context;
        // A null builder gives the defaults: a linear layout, 20 items per page and
        // pull-to-refresh on.
        mBuilder = builder == null ? new Builder<T>() : builder;
        mAdapter = adapter;
        mRequestBuilder = requestBuilder;
    }

    /**
     * 创建 状态页 > 下拉刷新 > RecyclerView 的视图层级
     */
    public View createView() {
        mStateLayout = new StateLayout(mContext);
        mStateLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mRefreshLayout = new SwipeRefreshLayout(mContext);
        mRecyclerView = new RecyclerView(mContext);
        mRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mStateLayout.addView(mRefreshLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setUp();
        return mStateLayout;
    }

    /**
     * 使用布局中已有的 RecyclerView；没有时新建一套视图放进 container
     */
    public void attach(ViewGroup container) {
        RecyclerView found = findRecyclerView(container);
        if (found == null) {
            container.addView(createView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return;
        }
        mRecyclerView = found;
        ViewGroup parent = (ViewGroup) found.getParent();
        // Walks up from the RecyclerView. The nearest SwipeRefreshLayout becomes the refresh
        // layout and the first StateLayout ends the walk, so a refresh layout above the state page
        // is not picked up.
        while (parent != null) {
            if (mRefreshLayout == null && parent instanceof SwipeRefreshLayout) {
                mRefreshLayout = (SwipeRefreshLayout) parent;
            }
            if (parent instanceof StateLayout) {
                mStateLayout = (StateLayout) parent;
                break;
            }
            parent = parent.getParent() instanceof ViewGroup ? (ViewGroup) parent.getParent() : null;
        }
        if (mStateLayout == null) {
            // 有父容器时用状态页包住原 RecyclerView（或其下拉刷新容器）
            View target = mRefreshLayout != null ? mRefreshLayout : mRecyclerView;
            ViewGroup targetParent = (ViewGroup) target.getParent();
            mStateLayout = new StateLayout(mContext);
            // A target with no parent leaves the new StateLayout outside the view hierarchy, so
            // state changes are not shown on screen.
            if (targetParent != null) {
                int index = targetParent.indexOfChild(target);
                ViewGroup.LayoutParams lp = target.getLayoutParams();
                targetParent.removeView(target);
                mStateLayout.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // The StateLayout takes the target's old slot and layout params, so the
                // surrounding layout keeps its order and sizing.
                targetParent.addView(mStateLayout, index, lp);
            }
        }
        setUp();
    }

    private static RecyclerView findRecyclerView(View view) {
        // Searches depth-first and returns the first RecyclerView found, including the view
        // itself.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView rv = findRecyclerView(group.getChildAt(i));
                if (rv != null) {
                    return rv;
                }
            }
        }
        return null;
    }

    private void setUp() {
        // Expects mRecyclerView and mStateLayout to be set already by createView or attach.
        RecyclerView.LayoutManager lm = mBuilder.layoutManager != null
                ? mBuilder.layoutManager : new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(lm);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires on a downward scroll that reaches the bottom; loadMore then drops the call
                // if a page is already loading or no more pages are left.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnabled(mBuilder.enablePtr);
            mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh requests page one without switching the state page to
                    // loading.
                    request(0);
                }
            });
        }
        mStateLayout.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingRefresh();
            }
        });
    }

    private void request(int offset) {
        // The offset is set before buildRequest so that the host's getOffset() reads the page
        // being asked for.
        mOffset = offset;
        mLoading = true;
        if (mRequestBuilder != null) {
            mRequestBuilder.buildRequest();
        }
    }

    /**
     * 显示加载状态页并请求第一页
     */
    public void loadingRefresh() {
        if (mStateLayout != null) {
            mStateLayout.setState(StateLayout.LOADING);
        }
        request(0);
    }

    /**
     * 显示下拉刷新圈并请求第一页
     */
    public void refresh() {
        if (mRefreshLayout != null && mBuilder.enablePtr) {
            mRefreshLayout.setRefreshing(true);
        }
        request(0);
    }

    /**
     * 不显示任何加载提示地请求第一页
     */
    public void silenceRefresh() {
        request(0);
    }

    public void loadMore() {
        if (mLoading || !mHasMore) {
            return;
        }
        // The next page starts after the rows already held; for example, 40 rows loaded with a
        // page size of 20 request offset 40.
        request(mAdapter.getDataCount());
    }

    public boolean isRefresh() {
        return mOffset == 0;
    }

    public void setDatas(List<T> list, boolean more) {
        // Read first because the mode depends on the offset of the request being answered.
        boolean refresh = isRefresh();
        mLoading = false;
        mHasMore = more;
        stopRefreshing();
        if (refresh) {
            // The first page replaces all rows and scrolls to the top unless
            // setScrollToTopWhenRefresh(false) was called; later pages are appended.
            mAdapter.setNewData(list);
            if (mScrollToTopWhenRefresh && mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
            }
        } else {
            mAdapter.addData(list);
        }
        boolean empty = mAdapter.getDataCount() == 0;
        // An empty list shows NO_DATA unless the adapter shows headers together with its empty
        // view and has at least one header, in which case the list stays visible.
        if (empty && !(mAdapter.isHeaderAndEmpty() && mAdapter.getHeaderLayoutCount() > 0)) {
            mStateLayout.setState(StateLayout.NO_DATA);
        } else {
            mStateLayout.setState(StateLayout.NORMAL);
        }
    }

    /**
     * 请求失败；第一页失败且列表为空时显示错误页，否则保留已有数据
     */
    public void error(boolean isNetError) {
        boolean refresh = isRefresh();
        mLoading = false;
        stopRefreshing();
        // A failed load-more keeps the rows and mHasMore, so the next scroll to the bottom tries
        // the same offset again.
        if (refresh && mAdapter.getDataCount() == 0) {
            mStateLayout.setState(isNetError ? StateLayout.NO_NET : StateLayout.DATA_ERROR);
        } else {
            mStateLayout.setState(StateLayout.NORMAL);
        }
    }

    private void stopRefreshing() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    public void enablePtr(boolean enable) {
        // Also stored in the builder, so a later refresh() follows the new setting.
        mBuilder.enablePtr = enable;
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnabled(enable);
        }
    }

    public void setScrollToTopWhenRefresh(boolean scrollToTop) {
        mScrollToTopWhenRefresh = scrollToTop;
    }

    public int getOffset() {
        return mOffset;
    }

    public int getPageSize() {
        return mBuilder.pageSize;
    }

    public boolean hasMore() {
        return mHasMore;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public StateLayout getEmptyLayout() {
        return mStateLayout;
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    public BaseListPageAdapter<T, ? extends RecyclerView.ViewHolder> getAdapter() {
        return mAdapter;
    }

    /**
     * The fields are package-private and read by the delegate directly; setUp reads layoutManager
     * only once, so it must be set before the delegate is built.
     */
    public static class Builder<T> {
        RecyclerView.LayoutManager layoutManager;
        int pageSize = DEFAULT_PAGE_SIZE;
        boolean enablePtr = true;

        public Builder<T> setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        public Builder<T> setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Builder<T> setEnablePtr(boolean enablePtr) {
            this.enablePtr = enablePtr;
            return this;
        }
    }
}
