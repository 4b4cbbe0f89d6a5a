/*
 * Loads one company's detail data and publishes it through a lazily created LiveData. It posts the
 * response's data on success, or null when the response or its data is missing or a network error
 * occurs. Observers therefore get a value for every finished request and must treat null as
 * failure.
 */
package com.torneza.newlink.fjh.company.detail.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torneza.newlink.fjh.api.WorkApi;
import com.torneza.newlink.fjh.company.detail.bean.CompanyDetailBean;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;

public class CompanyDetailViewModel extends ViewModel {
    private MutableLiveData<CompanyDetailBean> mCompanyDetailData;

    public CompanyDetailViewModel() {

    }

    /**
     * Creates the holder on the first call; later calls return the same instance, so observers
     * that subscribe before loadData still receive its result.
     */
    public MutableLiveData<CompanyDetailBean> get() {
        if (mCompanyDetailData == null) {
            mCompanyDetailData = new MutableLiveData<>();
        }
        return mCompanyDetailData;
    }

    /**
     * 请求公司明细页面数据
     */
    public void loadData(String companyId) {
        WorkApi.CompanyApi companyApi = ApiClient.create(WorkApi.CompanyApi.class);
        companyApi.getCompanyDetailData(companyId).enqueue(new SimpleCallback<Result<CompanyDetailBean>>() {
            @Override
            public void onResponse(HttpCall<Result<CompanyDetailBean>> call, Result<CompanyDetailBean> response) {
                // A null response and a response with null data are both treated as failure.
                if (response != null && response.data != null) {
                    get().setValue(response.data);
                } else {
                    get().setValue(null);
                }
            }

            @Override
            protected void onNetworkError(HttpCall<Result<CompanyDetailBean>> call, Throwable t) {
                // The superclass error handling runs first, then null is posted so observers still
                // hear that the request ended.
                super.onNetworkError(call, t);
                get().setValue(null);
            }
        });
    }
}
