/*
 * Binds a BaseQuickAdapter to the RecyclerView found by the base class and keeps pull-to-refresh
 * and load-more from running together. A pull calls onRefresh, which disables load-more on the
 * adapter and unregisters the listener until refreshComplete. A load-more request blocks pulling
 * through checkCanDoRefresh until a loadMoreComplete variant or refreshComplete runs. Call
 * setAdapter before setRefreshListener, because registering the adapter listener throws without an
 * adapter.
 */
package com.torneza.newlink.libcore.ui.refreshrecycle.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.ui.refreshrecycle.itf.IRefreshListener;
import com.torneza.newlink.libcore.ui.refreshrecycle.loadmore.NewHouseMoreView;
import com.torneza.newlink.libcore.ui.refreshrecycle.view.PullSwipeRefreshLayout;

/**
 * ptr 刷新控件
 * recycleview + BaseQuickAdapter
 * 只能在recycleview
 * 加载更多 跟刷新 有回调
 */

public class PullRefreshRecycleView extends APullRefreshView implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Null until setAdapter succeeds, after which it is the same object as mContentView.
     */
    public RecyclerView mRecycleView;
    private BaseQuickAdapter mAdapterType;

    private IRefreshListener mRefreshListener;

    // isEnableRefresh 是否使能 下拉刷新
    // isCanRefresh 当前是否可以刷新 加载更多时 为false
    private boolean isEnableRefresh = true;
    /**
     * Set false only while a load-more is pending.
     */
    private boolean isCanRefresh = true;

    private boolean isCanLoadMore = true;  //当前是否可以加载更多 下拉刷新时 为false
    private boolean isEnableLoadMore = true;  //加载更多是否 使能 默认为开启

    public PullRefreshRecycleView(Context context) {
        super(context);
    }

    //    recycleview  adapter
    public BaseQuickAdapter getAdapter() {
        return mAdapterType;
    }

    public void setAdapter(BaseQuickAdapter mAdapter) {

        if (mAdapter == null) return;
        // Ignored when the content view is not a RecyclerView, which leaves the adapter and
        // mRecycleView unset.
        if (mContentView != null && mContentView instanceof RecyclerView) {
            mRecycleView = (RecyclerView) mContentView;
            mAdapterType = mAdapter;
            // A new LinearLayoutManager is installed on each call, but the load-more listener is
            // not registered here.
            mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecycleView.setAdapter(mAdapterType);
            if (mMoreView != null) {
                mAdapterType.setLoadMoreView(mMoreView);
            }
        }
    }

    public void setRefreshListener(IRefreshListener mRefreshListener) {
        this.mRefreshListener = mRefreshListener;
        // Throws IllegalArgumentException when no adapter has been set yet.
        setAdapterListener();
    }

    @Override
    public LoadMoreView getMoreView() {
        return new NewHouseMoreView();
    }


    public PullRefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullRefreshRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onRefresh() {
        // Load-more is switched off for as long as the pull refresh runs.
        isCanLoadMore(false);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }


    @Override
    public boolean checkCanDoRefresh(PullSwipeRefreshLayout frame) {

        // For example, after onLoadMoreRequested isCanRefresh is false, so a pull is refused even
        // when isEnableRefresh is true.
        return isEnableRefresh && isCanRefresh;
    }

    @Override
    public void onLoadMoreRequested() {

        isCanRefresh(false);
        if (mRefreshListener != null) {
            mRefreshListener.onLoadMore();
        }
    }

    /**
     * 设置是否允许 下拉刷新功能
     *
     * @param enableRefresh
     */
    public void setEnableRefresh(boolean enableRefresh) {
        this.isEnableRefresh = enableRefresh;
    }


    public void setEnableLoadMore(boolean enableLoadMore) {
        this.isEnableLoadMore = enableLoadMore;
        // Load-more is effective only when both flags hold. Before an adapter exists, only the
        // flag is stored.
        setLoadMoreOperate(isEnableLoadMore && isCanLoadMore);
    }


    @Override
    public void refreshComplete() {
        super.refreshComplete();
        // Re-enables load-more, re-registers the listener and clears any pending load-more block.
        isCanLoadMore(true);
        isCanRefresh(true);
    }

    public void loadMoreComplete(boolean isFail, boolean canLoadMore) {
        loadMoreComplete(isFail, canLoadMore, false);
    }


    public void loadMoreComplete(boolean isFail, boolean canLoadMore, boolean isGone) {
        // Reset before the null check, so pulling is unblocked even when there is no adapter.
        isCanRefresh(true);
        if (mAdapterType == null) return;

        // Failure takes precedence here: isFail true with canLoadMore false shows the fail state
        // and not the end state.
        if (isFail) {
            mAdapterType.loadMoreFail();
        } else {

            if (canLoadMore) {
                mAdapterType.loadMoreComplete();  //可加载更多
            } else {
                mAdapterType.loadMoreEnd(isGone);
            }
        }
    }

    public void loadMoreComplete2(boolean isFail, boolean canLoadMore) {
        loadMoreComplete2(isFail,canLoadMore,false);
    }

    /**
     * @param isFail
     * @param canLoadMore
     * @param isGone      是否隐藏 底部loadmore view
     */
    public void loadMoreComplete2(boolean isFail, boolean canLoadMore, boolean isGone) {
        isCanRefresh(true);
        if (mAdapterType == null) return;

        // Unlike loadMoreComplete, the end state wins here: isFail true with canLoadMore false
        // calls loadMoreEnd.
        if (!canLoadMore) {
            mAdapterType.loadMoreEnd(isGone);
        } else {
            if (isFail) {
                mAdapterType.loadMoreFail();
            } else {
                mAdapterType.loadMoreComplete();
            }
        }
    }


    public void setEndText(String text) {
        // Has an effect only when the footer is the NewHouseMoreView from getMoreView.
        if (mMoreView != null && mMoreView instanceof NewHouseMoreView) {
            ((NewHouseMoreView) mMoreView).setEndText(text);
        }
    }

    private void isCanRefresh(boolean refresh) {
        isCanRefresh = refresh;
    }
    private void isCanLoadMore(boolean loadmore) {
        isCanLoadMore = loadmore;
        setLoadMoreOperate(isEnableLoadMore && isCanLoadMore);
    }

    private void setLoadMoreOperate(boolean loadMore) {
        if (mAdapterType != null) {
            mAdapterType.setEnableLoadMore(loadMore);
            setAdapterListener();
        }
    }

    private void setAdapterListener() {
        if (mAdapterType == null) {
            throw new IllegalArgumentException("先调用bindLoadMoreAdapter  在设置回调");
        }
        boolean canLoadMore = isCanLoadMore && isEnableLoadMore;
        // A null listener is passed while load-more is disabled or a refresh is running.
        mAdapterType.setOnLoadMoreListener(canLoadMore ? this : null, mRecycleView);
    }

    @Override
    public int getPtfRefreshLayout() {

        // The base class inflates this layout. Its root must be a PullSwipeRefreshLayout, and it
        // must hold the refresh_recycleview id.
        return R.layout.lib_refresh_ptr_layout;
    }
}
