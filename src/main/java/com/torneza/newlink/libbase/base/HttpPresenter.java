/*
 * Presenter that holds its view between onAttach and onDetach and registers every enqueued
 * HttpCall with a CallManager, so that detaching or cancelAll clears them all.
 */
package com.torneza.newlink.libbase.base;

import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.CallManager;

/**
 * 带 HTTP 请求管理的 Presenter：enqueue 的请求在 onDetach 时统一取消
 */
public class HttpPresenter<V extends BaseView> implements BasePresenter<V> {

    protected V mView;

    private final CallManager mCallManager = new CallManager();

    @Override
    public void onAttach(V view) {
        mView = view;
    }

    @Override
    public void onDetach() {
        mCallManager.clear();
        mView = null;
    }

    protected <T> void enqueue(HttpCall<T> call, SimpleCallback<T> callback) {
        enqueue(call, callback, false);
    }

    /**
     * @param showLoading 为 true 时请求期间显示 View 的加载框，回调结束（成功或失败）后关闭
     */
    protected <T> void enqueue(HttpCall<T> call, SimpleCallback<T> callback, boolean showLoading) {
        if (call == null || callback == null) {
            return;
        }
        // With no view attached, the loading flag is ignored and no finish listener is set.
        if (showLoading && mView != null) {
            mView.showLoading();
            callback.setOnFinishListener(new SimpleCallback.OnFinishListener() {
                @Override
                public void onFinish() {
                    // The view may have been detached while the call was running.
                    if (mView != null) {
                        mView.dismissLoading();
                    }
                }
            });
        }
        // The call is registered before it is enqueued, so onDetach or cancelAll can always reach
        // it.
        mCallManager.addCall(call).enqueue(callback);
    }

    protected void cancelAll() {
        mCallManager.clear();
    }
}
