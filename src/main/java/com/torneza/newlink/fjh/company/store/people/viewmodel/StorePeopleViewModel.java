/*
 * Keeps three lazily created LiveData objects: the staff list, the commission-toggle result and
 * the set-manager result. It fills them from asynchronous API calls that all send the current
 * agent id read from shared preferences. On success each callback posts result.data. On a network
 * error, or when the response lacks data, it posts null, so observers must treat null as failure.
 * Toasts show the server's error text when there is one, and the two update calls add a fixed
 * message on network errors.
 */
package com.torneza.newlink.fjh.company.store.people.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torneza.newlink.fjh.api.WorkApi;
import com.torneza.newlink.fjh.company.store.bean.StoreOperationResult;
import com.torneza.newlink.fjh.company.store.bean.StorePeopleInfo;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.ui.utils.ToastUtil;

public class StorePeopleViewModel extends ViewModel {

    private MutableLiveData<ListVo<StorePeopleInfo.StorePeople>> mStorePeopleData;
    private MutableLiveData<StoreOperationResult> mSetCommisionStatusData;
    private MutableLiveData<StoreOperationResult> mSetManager;


    /**
     * Created on first access. Callbacks also go through this accessor, so a result is stored even
     * if nothing has observed it yet.
     */
    public MutableLiveData<ListVo<StorePeopleInfo.StorePeople>> get() {
        if (mStorePeopleData == null) {
            mStorePeopleData = new MutableLiveData<>();

        }
        return mStorePeopleData;
    }

    public MutableLiveData<StoreOperationResult> getCommisionData() {
        if (mSetCommisionStatusData == null) {
            mSetCommisionStatusData = new MutableLiveData<>();
        }
        return mSetCommisionStatusData;
    }

    public MutableLiveData<StoreOperationResult> getManagerData() {
        if (mSetManager == null) {
            mSetManager = new MutableLiveData<>();
        }
        return mSetManager;
    }

    public void loadData(String shopId) {
        // The staff list is requested for the given shop. On a network error only null is posted,
        // with no toast from this class.
        ApiClient.create(WorkApi.CompanyApi.class).getShopAgents(BaseSharedPreferences.getAgentId(), shopId).enqueue(new SimpleCallback<Result<ListVo<StorePeopleInfo.StorePeople>>>() {
            @Override
            protected void onNetworkError(HttpCall<Result<ListVo<StorePeopleInfo.StorePeople>>> call, Throwable e) {
                super.onNetworkError(call, e);
                get().setValue(null);
            }

            @Override
            public void onResponse(HttpCall<Result<ListVo<StorePeopleInfo.StorePeople>>> call, Result<ListVo<StorePeopleInfo.StorePeople>> result) {
                // Data is posted only when hasData() holds and both the result and result.data are
                // non-null. Any other case shows the error text, if present, and posts null.
                if (hasData() && result != null && result.data != null) {
                    get().setValue(result.data);
                } else {
                    showErrorToast(result);
                    get().setValue(null);
                }
            }
        });
    }

    public void setCommissionStatus(String agentId, int commissionStatus) {
        // The status is sent as text, so 1 becomes "1" and 2 becomes "2".
        ApiClient.create(WorkApi.CompanyApi.class).setCommission(BaseSharedPreferences.getAgentId(), agentId, commissionStatus + "").enqueue(new SimpleCallback<Result<StoreOperationResult>>() {
            @Override
            protected void onNetworkError(HttpCall<Result<StoreOperationResult>> call, Throwable e) {
                super.onNetworkError(call, e);
                getCommisionData().setValue(null);
                // Observers receive null first, then the fixed message is shown.
                ToastUtil.toast(LibConfig.getContext(), "数据错误，请重试");
            }

            @Override
            public void onResponse(HttpCall<Result<StoreOperationResult>> call, Result<StoreOperationResult> result) {
                if (hasData() && result != null && result.data != null) {
                    getCommisionData().setValue(result.data);
                } else {
                    showErrorToast(result);
                    getCommisionData().setValue(null);
                }
            }
        });

    }

    public void setManager(String agentId, String shopId) {
        // Arguments are the current agent id, the member being promoted, and the shop.
        ApiClient.create(WorkApi.CompanyApi.class).setManager(BaseSharedPreferences.getAgentId(), agentId, shopId).enqueue(new SimpleCallback<Result<StoreOperationResult>>() {
            @Override
            protected void onNetworkError(HttpCall<Result<StoreOperationResult>> call, Throwable e) {
                super.onNetworkError(call, e);
                getManagerData().setValue(null);
                ToastUtil.toast(LibConfig.getContext(), "数据错误，请重试");
            }

            @Override
            public void onResponse(HttpCall<Result<StoreOperationResult>> call, Result<StoreOperationResult> result) {
                if (hasData() && result != null && result.data != null) {
                    getManagerData().setValue(result.data);
                } else {
                    showErrorToast(result);
                    getManagerData().setValue(null);
                }
            }
        });
    }

    /**
     * Shows nothing when the result is null or its error text is empty. A failure with no error
     * text is signalled only by the null value.
     */
    private void showErrorToast(Result result) {
        if (result != null && !TextUtils.isEmpty(result.error)) {
            ToastUtil.toast(LibConfig.getContext(), result.error);
        }
    }
}
