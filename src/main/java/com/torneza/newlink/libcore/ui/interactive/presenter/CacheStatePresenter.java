/*
 * Adds a disk cache for the first page to the paged network presenter. A non-pull refresh sends
 * the request and then starts an io-thread read of the cache under the call's URL key. The cached
 * value is used only if no network data has arrived by then. Every completed request then writes
 * the current mResponseData back under the same key on an io thread. The cache paths and the
 * network callback share mResponseData, and the null checks on it decide which source wins.
 */
package com.torneza.newlink.libcore.ui.interactive.presenter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libcore.cache.CacheManager;
import com.torneza.newlink.libcore.ui.interactive.itf.ICachePresenter;

import java.lang.reflect.ParameterizedType;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class CacheStatePresenter<T> extends NetStatePresenter<T> implements ICachePresenter<T> {

    public CacheStatePresenter(Activity activity) {
        super(activity);
    }

    public CacheStatePresenter(View contentView) {
        super(contentView);
    }

    public CacheStatePresenter(View contentView, ViewGroup parentView) {
        super(contentView, parentView);
    }

    @Override
    protected HttpCall refreshData(boolean pullRefresh) {
        // The request is sent before the cache read starts, so the key can be built from the real
        // call.
        HttpCall call = super.refreshData(pullRefresh);

        // 如果不是下拉刷新，先读取缓存，可以缩短Loading时间。
        // 下拉刷新则无需读取缓存，直接信任服务端数据
        if (!pullRefresh) {
            loadFromDisk(call);
        }

        return call;
    }

    @Override
    public void onRequestComplete(Result<T> result, HttpCall call) {
        super.onRequestComplete(result, call);

        // 请求完成后将最新数据写入缓存(仅第一页)
        saveToDisk(call);
    }

    @Override
    public void loadFromDisk(HttpCall call) {
        loadFromDisk(buildCacheKey(call));
    }

    @Override
    public void onLoadDiskSuccess() {
        // Cached data only counts if it left the presenter ready; otherwise loading stays until
        // the request completes.
        if (isDataReady()) {
            hideLoading();
            refreshStateView(false);
        }
    }

    @Override
    public void saveToDisk(HttpCall call) {
        saveToDisk(buildCacheKey(call));
    }

    @Override
    public T execReadDiskData(String key) {
        // 磁盘缓存拿出来的数据一般是第一页数据。再次验证一下业务条件
        if (isFirstPage() && mResponseData == null) {
            return CacheManager.getInstance().getComDiskMemoryProvider().getByDisk(key, getGenericClass());
        }
        return null;
    }

    @Override
    public void execWriteDiskData(String key, T value) {
        if (isFirstPage() && mResponseData != null) {
            CacheManager.getInstance().getComDiskMemoryProvider().put(key, value);
        }
    }

    @Override
    public String buildCacheKey(HttpCall call) {
        return LinkCallHelper.getRequestCacheKey(call);
    }

    private void loadFromDisk(final String key) {
        Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                // A null result (not the first page, data already present, or a cache miss) is
                // still emitted and then ignored by onNext.
                subscriber.onNext(execReadDiskData(key));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Read failures end here silently, so the screen stays as the network request
                    // leaves it.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(T t) {
                        // 网络数据尚未到达时才使用缓存数据
                        if (mResponseData == null && t != null) {
                            mResponseData = t;
                            onLoadDiskSuccess();
                        }
                    }
                });
    }

    private void saveToDisk(final String key) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // mResponseData is read when the io task runs, not when the save was scheduled.
                execWriteDiskData(key, mResponseData);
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

    private Class<T> getGenericClass() {
        // Requires the runtime class's direct superclass to be parameterized with a concrete T as
        // its first type argument, as in extends CacheStatePresenter<Foo>. RefreshStatePresenter
        // subclasses meet this because T is also its first argument; a raw superclass or a type
        // variable there breaks the cast.
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
