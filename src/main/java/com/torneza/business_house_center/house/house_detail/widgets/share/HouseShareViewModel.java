/*
 * Fetches share content for a share type and JSON parameter string and publishes it through a
 * LiveData, where observers get the reply data or null when the request fails.
 */
package com.torneza.business_house_center.house.house_detail.widgets.share;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torneza.newlink.api.HouseApi;
import com.torneza.business_house_center.house.model.HouseShareBean;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.AbsLinkCall;

public class HouseShareViewModel extends ViewModel {
    public MutableLiveData<HouseShareBean> mHouseShareLiveData = new MutableLiveData<>();

    public void fetchShareData(String shareType, String shareParams) {
        ApiClient.create(HouseApi.class).weChatShare(shareType, shareParams).enqueue(new AbsLinkCall<Result<HouseShareBean>>() {
            @Override
            public void onResponse(Result<HouseShareBean> result) {
                // The data is published even when the reply has none, so observers must treat null
                // as "no share content" in both cases.
                mHouseShareLiveData.setValue(result.data);
            }

            @Override
            protected void onError(String errMsg, Throwable e) {
                mHouseShareLiveData.setValue(null);
            }
        });
    }
}
