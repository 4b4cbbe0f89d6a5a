/*
 * Supplies house detail data to observers through one LiveData that holds either the loaded bean
 * or null on any failure. Data can arrive two ways: preLoad attaches to a PreLoader task
 * identified by an id, while load issues a cached HTTP request. Both paths write through get(), so
 * whichever delivers last decides the current value. Observers should read null as "no usable
 * data".
 */
package com.torneza.newlink.house.house_detail.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.httpservice.cache.RxCacheProvider;
import com.torneza.newlink.httpservice.cache.callback.CacheSubscriber;
import com.torneza.newlink.httpservice.cache.callback.CacheType;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libcore.util.LogUtil;
import com.cyrivia.support.pikachu.dataloader.PreLoader;
import com.cyrivia.support.pikachu.dataloader.interfaces.LoadListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HouseDetailViewModel extends ViewModel {

    /**
     * Cache key template; load fills it with the project id and house id joined with no separator.
     */
    public static final String CACHE_NEWHOUSE_PROJECT_DETAIL = "newhouse/project/detail_%s";

    private MutableLiveData<HouseDetailBean> mHouseDetailBean;
    public MutableLiveData<String> event = new MutableLiveData<>();

    /**
     * Creates the LiveData lazily on first call, so the UI and both callback paths share the same
     * instance whichever reaches it first.
     */
    public MutableLiveData<HouseDetailBean> get() {
        if (mHouseDetailBean == null) {
            mHouseDetailBean = new MutableLiveData<>();
        }
        return mHouseDetailBean;
    }

    public void preLoad(int listenId) {
        LogUtil.d("preLoad");
        PreLoader.listen(listenId, new LoadListener<Result<HouseDetailBean>>() {
            @Override
            public void onDataArrived(Result<HouseDetailBean> result) {
                LogUtil.d("onDataArrived");
                // A null result or any non-zero errno is published as null, the same failure
                // signal load uses.
                if (result == null || result.errno != 0) {
                    get().setValue(null);
                    return;
                }
                get().setValue(result.data);
            }
        });
    }

    public void load(String projectId, String houseId) {
        // The request runs on the io scheduler and results are observed on the main thread, which
        // is why the callbacks below can call setValue instead of postValue.
        RxCacheProvider.api(ApiClient.create(HouseApi.class)
                .getHousesDetailData(projectId, houseId))
                .cacheKey(CACHE_NEWHOUSE_PROJECT_DETAIL, projectId + houseId)
                .buildCacheWithCacheResult(new CacheType<Result<HouseDetailBean>>() {})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CacheSubscriber<Result<HouseDetailBean>>() {
                    @Override
                    public void onNetError() {
                        get().setValue(null);
                    }

                    @Override
                    public void onResponse(boolean isCache, Result<HouseDetailBean> result) {
                        if (result == null || result.errno != 0) {
                            get().setValue(null);
                            return;
                        }
                        get().setValue(result.data);
                    }
                });
    }
}
