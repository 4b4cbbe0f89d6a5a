/*
 * Activity-scoped state for the add-online-look screen: the chosen visit type, whether it may be
 * edited, and an event carrying a live visit URL. Each LiveData is created lazily on first get, so
 * observers and setters share one instance. loadLiveVisitUrl requests the URL asynchronously and
 * publishes the result through that event, or null on failure.
 */
package com.torneza.newlink.onlinelook.addlook.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.house.house_detail.widgets.bottom.AddToStoreBean;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.onlinelook.addlook.model.VisitTypeBean;
import com.cyrivia.support.message.internal.SingleLiveEvent;

public class AddOnlineLookViewModel extends ViewModel {

    private MutableLiveData<VisitTypeBean> mVisitType;
    private MutableLiveData<Boolean> mVisitTypeEdit;
    public MutableLiveData<Boolean> addVisitLiveValueSuccess = new MutableLiveData();
    private SingleLiveEvent<String> mLiveVisitUrl;

    /**
     * Because of the lazy creation, a value set here before any observer exists is still delivered
     * when one subscribes.
     */
    public MutableLiveData<VisitTypeBean> getVisitType() {
        if (mVisitType == null) {
            mVisitType = new MutableLiveData<>();
        }
        return mVisitType;
    }

    public MutableLiveData<Boolean> getVisitTypeEdit() {
        if (mVisitTypeEdit == null) {
            mVisitTypeEdit = new MutableLiveData<>();
        }
        return mVisitTypeEdit;
    }

    public SingleLiveEvent<String> getLiveVisitUrl() {
        if (mLiveVisitUrl == null) {
            mLiveVisitUrl = new SingleLiveEvent<>();
        }
        return mLiveVisitUrl;
    }

    /**
     * Sends orderKey and addLookId as given. Observers get the response's url, or null when the
     * response or its data is missing or the network fails, so they must treat null as no URL.
     */
    public void loadLiveVisitUrl(String orderKey, String addLookId) {
        WorkApi.RecordVisitationApi api = ApiClient.create(WorkApi.RecordVisitationApi.class);
        HttpCall<Result<AddToStoreBean>> call = api.getLiveEventUrl(orderKey, addLookId);
        call.enqueue(new SimpleCallback<Result<AddToStoreBean>>() {


            @Override
            public void onResponse(HttpCall<Result<AddToStoreBean>> call, Result<AddToStoreBean> response) {
                if (response != null && response.data != null) {
                    getLiveVisitUrl().setValue(response.data.url);
                } else {
                    getLiveVisitUrl().setValue(null);
                }
            }

            @Override
            protected void onNetworkError(HttpCall<Result<AddToStoreBean>> call, Throwable t) {
                // The base error handling still runs before null is published.
                super.onNetworkError(call, t);
                getLiveVisitUrl().setValue(null);
            }
        });
    }

}
