/*
 * Binds the cached paged presenter to a pull-to-refresh list. A pull calls refreshData(true),
 * which skips the loading view and the cache read, and reaching the end calls loadMoreData.
 * extractResponseData unpacks each successful response into mListItems, which is cleared on the
 * first page and appended to on later ones. That list, not mResponseData, decides isDataReady and
 * is what the adapter receives.
 */
package com.torneza.newlink.libcore.ui.interactive.presenter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libcore.ui.refreshrecycle.itf.IRefreshListener;
import com.torneza.newlink.libcore.ui.refreshrecycle.refresh.PullRefreshRecycleView;

import java.util.ArrayList;
import java.util.List;

public abstract class RefreshStatePresenter<T, I> extends CacheStatePresenter<T> {

    private PullRefreshRecycleView mRefreshView;
    private IRefreshListener mRefreshListener;

    /**
     * 偏移参数的key
     */
    protected final String OFFSE_KEY = "offset";
    /**
     * 每次请求条数参数的key
     */
    protected final String LIMIT = "limit";
    /**
     * Page size, read by getOffset each time it is called.
     */
    protected int limit = 20;

    private List<I> mListItems = new ArrayList<>();

    public RefreshStatePresenter(PullRefreshRecycleView refreshRecycleView) {
        // The list view is the content view, so the state views are added to its parent.
        super(refreshRecycleView);

        mRefreshListener = new IRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(true);
            }

            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        };

        mRefreshView = refreshRecycleView;
        mRefreshView.setRefreshListener(mRefreshListener);
    }

    @Override
    protected void showContentView() {
        super.showContentView();
        // mRefreshView is still null while the parent constructor runs initView, which calls this
        // method.
        if (mRefreshView != null) {
            mRefreshView.setVisibility(View.VISIBLE);
            mRefreshView.mRecycleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void showEmptyView() {
        super.showEmptyView();
        // The empty state keeps the refresh container visible and hides only the list; the error
        // state hides both.
        if (mRefreshView != null) {
            mRefreshView.setVisibility(View.VISIBLE);
            mRefreshView.mRecycleView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void showErrorView() {
        super.showErrorView();
        if (mRefreshView != null) {
            mRefreshView.setVisibility(View.INVISIBLE);
            mRefreshView.mRecycleView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 请求条数初始化
     */
    protected void initLimit(int limit) {
        this.limit = limit;
    }

    /**
     * 根据当前页码获取偏移值
     */
    protected int getOffset(int pageNo) {
        // Pages count from initPageNo; for example, page 2 with limit 20 gives offset 40.
        return pageNo * limit;
    }


    /**
     * 解析ResponseData 的 Data中的列表数据
     *
     * @param responseData 响应数据
     * @param listItems    解析出的列表数据存放处
     */
    protected abstract void extractResponseData(T responseData, List<I> listItems);

    public void removeItem(int position) {
        if (position >= 0 && position < mListItems.size()) {
            mListItems.remove(position);
            // Removing the last item makes the presenter not ready, so the empty view appears.
            refreshStateView(false);
        }
    }

    /**
     * 嵌入式RV布局，此时内容页面应该检查recycleView数据list是否为空，因为isDataReady影响Loading的显示
     */
    @Override
    public boolean isDataReady() {
        return mListItems != null && mListItems.size() > 0;
    }

    /**
     * 请求完成时更新列表数据
     */
    @Override
    public void onRequestComplete(Result<T> result, HttpCall call) {
        if (isFirstPage() && result != null && result.errno == 0) {
            // Cleared before extraction so a refresh replaces the list while later pages append to
            // it.
            mListItems.clear();
        }
        if (result != null && result.errno == 0) {
            // mResponseData already holds result.data, set by the callback before this method
            // runs.
            extractResponseData(mResponseData, mListItems);
        }

        super.onRequestComplete(result, call);

        // Checked after super, which may have rolled a failed later page back to the first page.
        if (isFirstPage()) {
            mRefreshView.refreshComplete();
        }
        // 通知分页加载完成
        mRefreshView.loadMoreComplete2(result == null || result.errno != 0, canLoadMore(mResponseData));
    }

    @Override
    public void refreshContentView(T responseData) {
        BaseQuickAdapter adapter = mRefreshView.getAdapter();
        if (adapter != null) {
            // Can also run with an empty list, which clears the adapter while the empty view
            // shows.
            adapter.replaceData(mListItems);
        }
    }

    @Override
    public void onLoadDiskSuccess() {
        // 如果是第一页要替换数据
        if (isFirstPage()) {
            if (mResponseData != null) {
                mListItems.clear();
                extractResponseData(mResponseData, mListItems);
            }
        }
        if (isDataReady()) {
            hideLoading();
            refreshStateView(false);
            mRefreshView.refreshComplete();
            mRefreshView.loadMoreComplete2(false, canLoadMore(mResponseData));
        }
    }
}
