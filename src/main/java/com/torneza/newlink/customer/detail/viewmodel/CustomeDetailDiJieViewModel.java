/*
 * Sends DiJie order create and cancel requests through the detail API and publishes the returned
 * DiJieOrderInfoBean to one shared LiveData, diJieOrderInfo. Both calls are asynchronous, and
 * their callbacks write the same field. Observers therefore can't tell which request produced a
 * value, and they receive null whenever a response carries no usable data.
 */
package com.torneza.newlink.customer.detail.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.customer.model.DiJieOrderInfoBean;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;

import java.util.Map;

public class CustomeDetailDiJieViewModel extends ViewModel {

    /**
     * Written by both createOrderInfo and cancelOrderInfo, so whichever response arrives last
     * wins. Null means the response or its payload was missing.
     */
    public MutableLiveData<DiJieOrderInfoBean> diJieOrderInfo = new MutableLiveData<>();


    /**
     * The map is handed unchanged to the API as the request parameters.
     */
    public void createOrderInfo(Map<String, String> map) {

        ApiClient.create(CustomerApi.DetailApi.class)
                .createOrderInfo(map)
                .enqueue(new SimpleCallback<Result<DiJieOrderInfoBean>>() {
                    @Override
                    public void onResponse(HttpCall<Result<DiJieOrderInfoBean>> call, Result<DiJieOrderInfoBean> data) {
                        // A null Result and a Result with null data both set null, so a stale
                        // order from an earlier call is not left showing.
                        if (data == null || data.data == null) {
                            diJieOrderInfo.setValue(null);
                            return;
                        }
                        diJieOrderInfo.setValue(data.data);
                    }
                });
    }

    /**
     * Writes the same LiveData as creation, so an observer sees the cancel response in place of
     * the created order.
     */
    public void cancelOrderInfo(String id, String agentId) {
        ApiClient.create(CustomerApi.DetailApi.class)
                .cancelOrderInfo(id, agentId)
                .enqueue(new SimpleCallback<Result<DiJieOrderInfoBean>>() {
                    @Override
                    public void onResponse(HttpCall<Result<DiJieOrderInfoBean>> call, Result<DiJieOrderInfoBean> data) {
                        if (data == null || data.data == null) {
                            diJieOrderInfo.setValue(null);
                            return;
                        }
                        diJieOrderInfo.setValue(data.data);
                    }
                });
    }
}
