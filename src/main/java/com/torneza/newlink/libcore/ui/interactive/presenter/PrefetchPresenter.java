/*
 * Fires requests ahead of time and writes successful response data into the shared disk and memory
 * cache. Keys come from the same URL hash that CacheStatePresenter uses. A static list counts
 * in-flight calls across every PrefetchPresenter instance, and prefetchData refuses to start a
 * sixth while five are pending.
 */
package com.torneza.newlink.libcore.ui.interactive.presenter;

import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.cache.CacheManager;
import com.torneza.newlink.libcore.ui.interactive.itf.IPrefetchPresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class PrefetchPresenter<T> implements IPrefetchPresenter {

    /**
     * 同时进行的最大预请求数量
     */
    private static final int MAX_PRE_REQUEST_COUNT = 5;

    /**
     * Static, so the limit holds for all instances together; an entry is only dropped when its
     * callback runs.
     */
    private static List<HttpCall> mPreRequestList = new ArrayList<>();

    /**
     * The call is removed from the list on every response; a network error comes here too, as a
     * null response (SimpleCallback.onNetworkError).
     */
    private SimpleCallback<Result<T>> mCallback = new SimpleCallback<Result<T>>() {

        @Override
        public void onResponse(HttpCall<Result<T>> call, Result<T> result) {
            if (result != null && result.errno == 0 && result.data != null) {
                // Written without CacheStatePresenter's first-page check; failures and empty data
                // leave the cache as it was.
                saveToDisk(buildCacheKey(call), result.data);
            }
            // Only a cancelled call never reaches this point and stays in the list.
            removeFromRequestList(call);
        }
    };

    /**
     * 预请求数据
     */
    @Override
    public void prefetchData() {
        if (!canPrefetch()) {
            return;
        }

        // A null call is not tracked, so it does not count toward the limit.
        HttpCall call = sendRequest(mCallback);
        addToRequestList(call);
    }

    @Override
    public String buildCacheKey(HttpCall call) {
        return LinkCallHelper.getRequestCacheKey(call);
    }

    private void saveToDisk(final String key, final T value) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Runs on an io thread; errors from put end in the empty onError.
                CacheManager.getInstance().getComDiskMemoryProvider().put(key, value);

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }
                });
    }

    /**
     * 判断是否可以预请求
     */
    private boolean canPrefetch() {
        // With five calls pending, further prefetches are dropped, not queued.
        return mPreRequestList.size() < MAX_PRE_REQUEST_COUNT;
    }

    private void addToRequestList(HttpCall call) {
        if (call == null) {
            return;
        }

        mPreRequestList.add(call);
    }

    private void removeFromRequestList(HttpCall call) {
        if (call == null) {
            return;
        }

        // Removal uses equals on the call; a call not in the list is ignored.
        mPreRequestList.remove(call);
    }
}
