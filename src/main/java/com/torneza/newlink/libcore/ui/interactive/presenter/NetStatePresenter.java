/*
 * Drives paged network loading on top of the state views. refreshData resets the page to
 * initPageNo and sends it, and loadMoreData advances one page when canLoadMore allows. The shared
 * mCallback stores successful data in mResponseData. onRequestComplete then updates the views,
 * rolls back a failed page and shows a toast for business errors. mResponseData holds the latest
 * successful page and decides isDataReady.
 */
package com.torneza.newlink.libcore.ui.interactive.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.ui.interactive.itf.INetPresenter;
import com.cydetec.common.ui.utils.ToastUtil;

public abstract class NetStatePresenter<T> extends ViewStatePresenter implements INetPresenter<T> {

    private int mPageNo;
    protected T mResponseData;

    public NetStatePresenter(Activity activity) {
        super(activity);
        // Set here rather than in the parent constructor, because field initializers such as
        // mRetryClickListener only run after super() returns.
        mErrorView.setOnClickListener(mRetryClickListener);
        mEmptyView.setOnClickListener(mRetryClickListener);
    }

    public NetStatePresenter(View contentView) {
        super(contentView);
        mErrorView.setOnClickListener(mRetryClickListener);
        mEmptyView.setOnClickListener(mRetryClickListener);
    }

    public NetStatePresenter(View contentView, ViewGroup parentView) {
        super(contentView, parentView);
        mErrorView.setOnClickListener(mRetryClickListener);
        mEmptyView.setOnClickListener(mRetryClickListener);
    }

    public boolean isFirstPage() {
        return mPageNo == initPageNo();
    }

    /**
     * 刷新数据
     */
    protected HttpCall refreshData(boolean pullRefresh) {
        mPageNo = initPageNo();

        if (!pullRefresh) {
            // Loading only appears when nothing is shown yet; a pull refresh never shows it.
            if (!isDataReady()) {
                showLoading();
            }
        }

        return sendRequest(mPageNo, mCallback);
    }

    @Override
    public void refreshData() {
        refreshData(false);
    }

    /**
     * 加载更多
     */
    @Override
    public void loadMoreData() {
        // 条件很重要，不可漏验证
        if (canLoadMore(mResponseData)) {
            // The page is advanced before sending; onRequestComplete steps it back if that page
            // fails.
            mPageNo++;
            sendRequest(mPageNo, mCallback);
        }
    }

    /**
     * 此处逻辑为 有数据则跳过Loading
     */
    @Override
    public boolean isDataReady() {
        return mResponseData != null;
    }

    @Override
    public void onRequestComplete(Result<T> result, HttpCall call) {
        hideLoading();
        // errno 0 is success; a null result stands for a network error.
        refreshStateView(result == null || result.errno != 0);
        // 加载更多失败时
        if (result == null || result.errno != 0) {
            // Only later pages are rolled back. With initPageNo 0, a failed load of page 1 returns
            // mPageNo to 0, so the next load more asks for page 1 again.
            if (mPageNo > initPageNo()) {
                mPageNo--;
            }
        }

        // 业务错误时提示错误信息
        if (result != null && result.errno != 0 && !TextUtils.isEmpty(result.error)) {
            ToastUtil.toast(LibConfig.getContext(), result.error);
        }
    }

    @Override
    public void refreshStateView(boolean isError) {
        super.refreshStateView(isError);
        // Content is refreshed whenever data exists, even when a subclass's isDataReady leads to
        // the empty view.
        if (mResponseData != null) {
            refreshContentView(mResponseData);
        }
    }

    private View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refreshData(false);
        }
    };

    private SimpleCallback<Result<T>> mCallback = new SimpleCallback<Result<T>>() {
        @Override
        public void onResponse(HttpCall<Result<T>> call, Result<T> result) {
            if (result != null && result.errno == 0) {
                // A failed response keeps the previous data, so content stays visible after a
                // failed refresh.
                mResponseData = result.data;
            }
            onRequestComplete(result, call);
        }

        @Override
        protected void onNetworkError(HttpCall<Result<T>> call, Throwable t) {
            super.onNetworkError(call, t);
            onRequestComplete(null, call);
        }
    };

    @Override
    public boolean canLoadMore(T responseData) {
        // Paging is off by default, so loadMoreData never sends.
        return false;
    }

    @Override
    public int initPageNo() {
        return 0;
    }

    public abstract void refreshContentView(T responseData);
}
