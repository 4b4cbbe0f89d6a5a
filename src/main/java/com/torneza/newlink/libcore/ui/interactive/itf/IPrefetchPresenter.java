/*
 * Contract for fetching ahead of display: prefetchData sends through sendRequest, and
 * buildCacheKey names where the response gets cached.
 */
package com.torneza.newlink.libcore.ui.interactive.itf;

import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;

public interface IPrefetchPresenter<T> {

    void prefetchData();

    HttpCall sendRequest(SimpleCallback<Result<T>> callback);

    String buildCacheKey(HttpCall call);

}
