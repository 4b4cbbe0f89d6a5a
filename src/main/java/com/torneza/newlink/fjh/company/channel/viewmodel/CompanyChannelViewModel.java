/*
 * Loads the channel contacts for a city, optionally filtered by channel name, and publishes the
 * result through one LiveData. Callers observe get() and then call loadChannel. A list is
 * published on success and null on any failure, so observers only need a null check.
 */
package com.torneza.newlink.fjh.company.channel.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torneza.newlink.fjh.api.WorkApi;
import com.torneza.newlink.fjh.company.channel.ChannelJInglesBean;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.ui.utils.ToastUtil;

public class CompanyChannelViewModel extends ViewModel {

    private MutableLiveData<ListVo<ChannelJInglesBean>> mGetAllChannelLv;

    /**
     * Creates the LiveData on first use and returns the same instance afterwards, so an observer
     * added before loadChannel still receives its result.
     */
    public MutableLiveData<ListVo<ChannelJInglesBean>> get() {
        if (mGetAllChannelLv == null) {
            mGetAllChannelLv = new MutableLiveData<>();
        }
        return mGetAllChannelLv;
    }

    public void loadChannel(String cityId, String channelName) {
        ApiClient.create(WorkApi.CompanyApi.class).getChannelByCity(cityId, channelName).enqueue(new SimpleCallback<Result<ListVo<ChannelJInglesBean>>>() {
            @Override
            protected void onNetworkError(HttpCall<Result<ListVo<ChannelJInglesBean>>> call, Throwable t) {
                // A network failure publishes null so observers can leave their loading state.
                super.onNetworkError(call, t);
                get().setValue(null);
            }

            @Override
            public void onResponse(HttpCall<Result<ListVo<ChannelJInglesBean>>> call, Result<ListVo<ChannelJInglesBean>> response) {
                // Without usable data the server's error text is shown, and null is still
                // published so the observer gets the same failure signal it gets for a network
                // error.
                if (hasData()) {
                    get().setValue(response.data);
                } else {
                    showErromsg(response);
                    get().setValue(null);
                }
            }
        });
    }

    /**
     * Shows a toast only when a response exists and its error text is non-empty; otherwise the
     * failure stays silent.
     */
    private void showErromsg(Result<ListVo<ChannelJInglesBean>> response) {
        if (response != null && !TextUtils.isEmpty(response.error)) {
            ToastUtil.toast(LibConfig.getContext(), response.error);
        }
    }
}
