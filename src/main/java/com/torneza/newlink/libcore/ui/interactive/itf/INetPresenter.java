/*
 * Contract for a paged network presenter. sendRequest sends the request for a page number to a
 * callback. refreshData restarts from initPageNo, loadMoreData advances only when canLoadMore
 * accepts the last response, and onRequestComplete receives each outcome.
 */
package com.torneza.newlink.libcore.ui.interactive.itf;

import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;

public interface INetPresenter<T> {

    HttpCall sendRequest(int pageNo, SimpleCallback<Result<T>> callback);

    /**
     * 默认页码，可能是 0 或 1，子类可重写
     */
    int initPageNo();

    /**
     * 网络请求完成
     */
    void onRequestComplete(Result<T> result, HttpCall call);

    /**
     * 刷新数据
     */
    void refreshData();

    /**
     * 加载更多数据，页码加一后发送请求
     */
    void loadMoreData();

    /**
     * 响应体 T 中是否含有下一页的字段
     *
     * @return true表示有下一页，否则无下一页
     */
    boolean canLoadMore(T responseData);
}
