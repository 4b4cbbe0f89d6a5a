/*
 * Loads the district list for a country and the shop type options, and submits a new shop,
 * publishing each result through its own LiveData for the screen to observe. Each LiveData is
 * created lazily by its getter, and the callbacks write only through those getters, so an observer
 * and a load share one instance whichever comes first. Every request is enqueued asynchronously.
 * Success publishes the payload. A network error, a failed hasData() check or a missing payload
 * publishes null, and the non-network failures also toast the server's error text.
 */
package com.torneza.newlink.fjh.company.store.addstore.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torneza.newlink.fjh.api.WorkApi;
import com.torneza.newlink.fjh.company.store.bean.StoreBasicInfo;
import com.torneza.newlink.fjh.company.store.bean.StoreShopType;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.ui.utils.ToastUtil;

import java.util.List;
import java.util.Map;

public class AddStoreViewModel extends ViewModel {
    /**
     * These three holders stay null until their matching getter first runs; code here reads them
     * only through those getters.
     */
    private MutableLiveData<List<StoreBasicInfo.DistrictCountry>> mStoreCountryData;
    private MutableLiveData<StoreShopType> mStoreShopType;
    private MutableLiveData<StoreBasicInfo> mCreateStoreData;

    /**
     * Returns the same instance on every call after the first, so an observer registered before
     * loadCountryData still receives its later result.
     */
    public MutableLiveData<List<StoreBasicInfo.DistrictCountry>> getCountryData() {
        if (mStoreCountryData == null) {
            mStoreCountryData = new MutableLiveData<>();
        }
        return mStoreCountryData;
    }

    public MutableLiveData<StoreBasicInfo> getCreateStoreData() {
        if(mCreateStoreData == null){
            mCreateStoreData = new MutableLiveData<>();
        }
        return mCreateStoreData;
    }

    public MutableLiveData<StoreShopType> getShopTypeData(){
        if(mStoreShopType == null){
            mStoreShopType = new MutableLiveData<>();
        }
        return mStoreShopType;
    }

    public void loadCountryData(String countryId) {
        ApiClient.create(WorkApi.CompanyApi.class).getStoreCountry(countryId).enqueue(new SimpleCallback<Result<List<StoreBasicInfo.DistrictCountry>>>() {
            @Override
            protected void onNetworkError(HttpCall<Result<List<StoreBasicInfo.DistrictCountry>>> call, Throwable t) {
                super.onNetworkError(call, t);
                // Publishing null lets observers tell a failed load apart from receiving no update
                // at all.
                getCountryData().setValue(null);
            }

            @Override
            public void onResponse(HttpCall<Result<List<StoreBasicInfo.DistrictCountry>>> call, Result<List<StoreBasicInfo.DistrictCountry>> response) {
                // All three conditions must hold to publish data. For example, a response whose
                // data field is null still counts as a failure and publishes null.
                if (hasData() && response != null && response.data != null) {
                    getCountryData().setValue(response.data);
                } else {
                    getCountryData().setValue(null);
                    // Toasts only when the response exists and carries non-empty error text, so a
                    // null response publishes null without any message.
                    showErrorToast(response);
                }
            }
        });
    }

    /**
     * Takes the raw Result type so the three callbacks, each with a different payload type, can
     * share it. The toast uses LibConfig's context because the ViewModel holds no Activity.
     */
    private void showErrorToast(Result response) {
        if (response != null && !TextUtils.isEmpty(response.error)) {
            ToastUtil.toast(LibConfig.getContext(),response.error);
        }
    }

    public void loadShopType(){
        ApiClient.create(WorkApi.CompanyApi.class).getShopType().enqueue(new SimpleCallback<Result<StoreShopType>>() {
            @Override
            protected void onNetworkError(HttpCall<Result<StoreShopType>> call, Throwable t) {
                super.onNetworkError(call, t);
                getShopTypeData().setValue(null);
            }

            @Override
            public void onResponse(HttpCall<Result<StoreShopType>> call, Result<StoreShopType> response) {
                if (hasData() && response != null && response.data != null) {
                    getShopTypeData().setValue(response.data);
                } else {
                    getShopTypeData().setValue(null);
                    showErrorToast(response);
                }
            }
        });
    }

    public void createStore(CreateShopBean stamentBean) {
        // The bean's fields become a String map that is sent as the createShop request parameters.
        Map<String, String> params = RequestMapGenerateUtil.getBodyParams(stamentBean);
        ApiClient.create(WorkApi.CompanyApi.class).createShop(params).enqueue(new SimpleCallback<Result<StoreBasicInfo>>() {
            @Override
            protected void onNetworkError(HttpCall<Result<StoreBasicInfo>> call, Throwable t) {
                super.onNetworkError(call, t);
                getCreateStoreData().setValue(null);
            }

            @Override
            public void onResponse(HttpCall<Result<StoreBasicInfo>> call, Result<StoreBasicInfo> response) {
                if (hasData() && response != null && response.data != null) {
                    getCreateStoreData().setValue(response.data);
                } else {
                    getCreateStoreData().setValue(null);
                    showErrorToast(response);
                }
            }
        });
    }
}
