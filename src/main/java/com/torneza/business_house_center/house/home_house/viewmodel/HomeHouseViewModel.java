/*
 * Fetches the card data through HouseApi and publishes it, or null, on a LiveData that observers
 * read through getHomeHouseLv. loadListData sends an empty parameter map and enqueues the call.
 * The callback sets the value to response.data only when hasData() is true and the response is
 * non-null. In every other case, and on a network error, it sets null, so observers must treat
 * null as the failure state.
 */
package com.torneza.business_house_center.house.home_house.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torneza.newlink.api.HouseApi;
import com.torneza.business_house_center.house.home_house.bean.HomeHouseReq;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;

import java.util.HashMap;

public class HomeHouseViewModel extends ViewModel {

    public String pageName = "";
    public String cardName = "";
    private MutableLiveData<HomeHouseReq> mHomeHouseLv = new MutableLiveData<>();

    public MutableLiveData<HomeHouseReq> getHomeHouseLv() {
        return mHomeHouseLv;
    }

    public void loadListData() {
        HouseApi api = ApiClient.create(HouseApi.class);
        HashMap<String, String> map = new HashMap<>();
        api.getHomeHouseList(map).enqueue(new SimpleCallback<Result<HomeHouseReq>>() {
            @Override
            public void onResponse(HttpCall<Result<HomeHouseReq>> call, Result<HomeHouseReq> response) {
                // Both conditions must hold; a non-null response still yields null when hasData()
                // returns false.
                if (hasData() && response != null) {
                    getHomeHouseLv().setValue(response.data);
                } else {
                    getHomeHouseLv().setValue(null);
                }
            }

            @Override
            protected void onNetworkError(HttpCall<Result<HomeHouseReq>> call, Throwable t) {
                // The base class handling runs first, then null is published so observers leave
                // any loading state.
                super.onNetworkError(call, t);
                getHomeHouseLv().setValue(null);
            }
        });
    }
}
