/*
 * Fetches data for the local-guide order screen through CustomerApi.DetailApi and publishes each
 * outcome on a LiveData field the activity observes. Both calls are asynchronous via enqueue. A
 * response without data is published as null, so observers always receive a value they can use to
 * end their loading state.
 */
package com.torneza.newlink.customer.dijieorder;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.customer.model.CityInfo;
import com.torneza.newlink.customer.model.InitOrderInfoBean;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;

import java.util.List;

public class DiJieOrderViewModel extends ViewModel {
    /**
     * Holds the order-info result, or null when the response or its data is missing.
     */
    public MutableLiveData<InitOrderInfoBean> mOrderInfo = new MutableLiveData<>();
    /**
     * Holds guide cities for the last requested customer city, or null when none came back.
     */
    public MutableLiveData<List<CityInfo>> localGuideCitys = new MutableLiveData<>();

    public void initOrderInfo(String agent_id, String customer_id) {
        ApiClient.create(CustomerApi.DetailApi.class).initOrderInfo(agent_id, customer_id).enqueue(new SimpleCallback<Result<InitOrderInfoBean>>() {
            @Override
            public void onResponse(HttpCall<Result<InitOrderInfoBean>> call, Result<InitOrderInfoBean> response) {
                if (response != null && response.data != null) {
                    mOrderInfo.setValue(response.data);
                } else {
                    mOrderInfo.setValue(null);
                }
            }
        });
    }

    /**
     * Unwraps the list from the ListVo envelope, so observers see a plain List<CityInfo>; a
     * missing response, data or voList becomes null.
     */
    public void getLocalGuideCitys(String city_id) {
        ApiClient.create(CustomerApi.DetailApi.class).getLocalGuideCity(city_id).enqueue(new SimpleCallback<Result<ListVo<CityInfo>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<CityInfo>>> call, Result<ListVo<CityInfo>> response) {
                if (response != null && response.data != null && response.data.voList != null) {
                    localGuideCitys.setValue(response.data.voList);
                } else {
                    localGuideCitys.setValue(null);
                }
            }
        });
    }
}
