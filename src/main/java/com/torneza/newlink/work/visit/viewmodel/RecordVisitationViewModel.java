/*
 * Loads the visit-record project list for a keyword and source, and publishes the whole Result
 * through a LiveData field that views can observe. Each call starts one asynchronous request, and
 * its success callback overwrites the field's value.
 */
package com.torneza.newlink.work.visit.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.work.model.RecordVisitationProjectBean;

/**
 * @desc 带看记录
 */

public class RecordVisitationViewModel extends ViewModel {
    /**
     * 获取项目列表
     */
    public MutableLiveData<Result<ListVo<RecordVisitationProjectBean>>> recordVisitationProjectList = new MutableLiveData<>();

    /**
     * 获取项目列表
     */
    public void getRecordVisitationProjectListV2(String keyword, String source) {
        // A fresh client proxy for the API interface is built from ApiClient on each call, so
        // ApiClient must already be initialised, as the application does at startup.
        CustomerApi.FjhApi client = ApiClient.create(CustomerApi.FjhApi.class);
        client.getRecordVisitationProjectListV2(keyword, source).enqueue(new SimpleCallback<Result<ListVo<RecordVisitationProjectBean>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<RecordVisitationProjectBean>>> call, Result<ListVo<RecordVisitationProjectBean>> result) {
                // setValue must run on the main thread, so this relies on SimpleCallback
                // delivering onResponse there. With overlapping calls, whichever response arrives
                // last is what observers keep.
                recordVisitationProjectList.setValue(result);
            }
        });
    }
}
