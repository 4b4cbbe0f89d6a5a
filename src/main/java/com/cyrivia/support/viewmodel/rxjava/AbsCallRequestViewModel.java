/*
 * Ties a view model's refresh to one HTTP request: subclasses supply the call and its callback,
 * and refreshData enqueues the one with the other.
 */
package com.cyrivia.support.viewmodel.rxjava;

import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCallback;
import com.cyrivia.support.viewmodel.AbsViewModel;
import com.cyrivia.support.viewmodel.IRefresh;

/**
 * 刷新时发起 onRequest() 的请求，并以 onResponse() 处理结果
 */
public abstract class AbsCallRequestViewModel<T> extends AbsViewModel<T> implements IRefresh {
    @Override
    public void refreshData() {
        // Both onRequest and onResponse are invoked again on every refresh, so nothing is cached
        // between refreshes.
        onRequest().enqueue(onResponse());
    }

    protected abstract HttpCall<T> onRequest();

    protected abstract HttpCallback<T> onResponse();

}
