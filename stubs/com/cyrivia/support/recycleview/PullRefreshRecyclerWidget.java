// Stand-in for the maker's support library (com.cyrivia.support): paged list view (refresh + load more).
package com.cyrivia.support.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivia.support.recycleview.handle.PagerHandler;

import java.util.List;

/**
 * A list that pages: readyToRefresh()/readyToLoadMore() set the page asked for, the fetch answers
 * through the PagerHandler methods. Scrolling to the last row asks for the next page while the
 * last answer said there is more. (No pull gesture here: a refresh is started by the page.)
 */
public class PullRefreshRecyclerWidget<T> extends FrameLayout implements PagerHandler<T> {
    public boolean isFirstComeInRefresh = true;

    private final HeaderRecyclerView mRecyclerView;
    private AbsRecyclerViewAdapter<T> mAdapter;
    private PullLoadMoreListener mPullLoadMoreListener;
    private LoadDataListener mLoadDataListener;
    private int mPageLimit = 20;
    private int mOffset;
    private boolean mRefreshMode = true;
    private boolean mHasMore = true;
    private boolean mLoading;
    private boolean mRefreshEnable = true;
    private boolean mLoadMoreEnable = true;
    private boolean mRefreshing;

    public PullRefreshRecyclerWidget(Context context) {
        this(context, null);
    }

    public PullRefreshRecyclerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new HeaderRecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManagerEx(context));
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    public HeaderRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setAdapter(AbsRecyclerViewAdapter<T> adapter) {
        this.mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
    }

    public AbsRecyclerViewAdapter<T> getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setRefreshEnable(boolean enable) {
        this.mRefreshEnable = enable;
    }

    public boolean isRefreshEnable() {
        return mRefreshEnable;
    }

    public void setLoadMoreEnable(boolean enable) {
        this.mLoadMoreEnable = enable;
    }

    public void setPullLoadMoreListener(PullLoadMoreListener listener) {
        this.mPullLoadMoreListener = listener;
    }

    public void setLoadDataListener(LoadDataListener listener) {
        this.mLoadDataListener = listener;
    }

    public void setPageLimit(int pageLimit) {
        this.mPageLimit = pageLimit;
    }

    public void setRefreshing(boolean refreshing) {
        this.mRefreshing = refreshing;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** Asks for the first page; the items shown are replaced by the answer. */
    public void readyToRefresh() {
        mRefreshMode = true;
        mOffset = 0;
        mLoading = true;
    }

    /** Asks for the page after the items shown. */
    public void readyToLoadMore() {
        mRefreshMode = false;
        mOffset = mAdapter == null ? 0 : mAdapter.getItemCount();
        mLoading = true;
    }

    @Override
    public int pageLimit() {
        return mPageLimit;
    }

    @Override
    public int pageOffset() {
        return mOffset;
    }

    @Override
    public boolean isRefreshFirstPage() {
        return mRefreshMode;
    }

    @Override
    public void addList(List<T> list, boolean hasMore) {
        mLoading = false;
        mHasMore = hasMore;
        if (mRefreshMode) {
            boolean first = isFirstComeInRefresh;
            isFirstComeInRefresh = false;
            mRefreshing = false;
            if (mAdapter != null) {
                mAdapter.initList(list);
            }
            if (mLoadDataListener != null) {
                if (list == null || list.isEmpty()) {
                    mLoadDataListener.onRefreshWithEmptyList();
                } else if (first) {
                    mLoadDataListener.onRefreshWithFirstLoaded();
                } else {
                    mLoadDataListener.onRefreshWithValidList();
                }
            }
        } else if (mAdapter != null) {
            mAdapter.addList(list);
        }
    }

    @Override
    public void addListError() {
        mLoading = false;
        mRefreshing = false;
        if (mRefreshMode) {
            isFirstComeInRefresh = false;
            if (mLoadDataListener != null && (mAdapter == null || mAdapter.getItemCount() == 0)) {
                mLoadDataListener.onRefreshWithEmptyList();
            }
        }
    }

    private void checkLoadMore() {
        if (!mLoadMoreEnable || !mHasMore || mLoading || mPullLoadMoreListener == null || mAdapter == null
                || mAdapter.getItemCount() == 0) {
            return;
        }
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
            RecyclerView.Adapter<?> shown = mRecyclerView.getAdapter();
            if (shown != null && last >= shown.getItemCount() - 1) {
                mPullLoadMoreListener.onLoadMore();
            }
        }
    }

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface LoadDataListener {
        void onRefreshWithFirstLoaded();

        void onRefreshWithEmptyList();

        void onRefreshWithValidList();
    }
}
