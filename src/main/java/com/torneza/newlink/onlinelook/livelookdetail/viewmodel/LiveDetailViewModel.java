/*
 * Loads one live-viewing detail record for the screen and publishes it through a lazily created
 * LiveData. loadLiveDetailData sends one request to HouseApi for the given id. The callback writes
 * the response's data, or null when the response itself is null, into the same LiveData instance
 * that observers got from getLiveDetailData.
 */
package com.torneza.newlink.onlinelook.livelookdetail.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.house.model.LiveLookDetailBean;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;

public class LiveDetailViewModel extends ViewModel {

    private MutableLiveData<LiveLookDetailBean> liveDetailData;

    /**
     * Created on first access, so the observer and the loader callback share one instance no
     * matter which of them calls first.
     */
    public MutableLiveData<LiveLookDetailBean> getLiveDetailData() {
        if (liveDetailData == null) {
            liveDetailData = new MutableLiveData<>();
        }
        return liveDetailData;
    }

    public void loadLiveDetailData(String liveId) {
        ApiClient.create(HouseApi.class).getLiveDetail(liveId).enqueue(new SimpleCallback<Result<LiveLookDetailBean>>() {
            @Override
            public void onResponse(HttpCall<Result<LiveLookDetailBean>> call, Result<LiveLookDetailBean> response) {
                // A null response still produces a setValue(null), so observers are notified and
                // must handle a null detail.
                if (null != response) {
                    getLiveDetailData().setValue(response.data);
                } else {
                    getLiveDetailData().setValue(null);
                }
            }
        });
    }
}
