package com.torneza.newlink.libbase.base;

import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;

/**
 * 整页加载的 Presenter：enqueue(call) 请求整页数据，有数据时交给 View 的 onUpdateUI；
 * 失败时只切换整页 Activity 的状态页（网络异常为无网络，其余为数据错误）
 */
public class BaseLoadPresent<T, V extends IBaseLoadView<T>> extends HttpPresenter<V> {

    protected void enqueue(HttpCall<Result<T>> call) {
        enqueue(call, new SimpleCallback<Result<T>>() {
            @Override
            public void onResponse(HttpCall<Result<T>> httpCall, Result<T> result) {
                if (mView == null) {
                    return;
                }
                // A whole-page activity leaves its loading state once the page data is back.
                if (mView instanceof BaseLoadActivity) {
                    ((BaseLoadActivity<?>) mView).onUpdateStateLayout(hasData(), false);
                }
                if (hasData()) {
                    mView.onUpdateUI(result.data);
                }
            }

            @Override
            protected void onNetworkError(HttpCall<Result<T>> httpCall, Throwable t) {
                // No network: the whole-page activity shows its no-network state instead of a data error.
                if (mView instanceof BaseLoadActivity) {
                    ((BaseLoadActivity<?>) mView).onUpdateStateLayout(false, true);
                }
            }
        }, true);
    }
}
