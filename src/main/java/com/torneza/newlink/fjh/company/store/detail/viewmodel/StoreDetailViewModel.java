/*
 * Holds the store detail screen's server calls and exposes each result as LiveData. Each public
 * request method builds a WorkApi.CompanyApi call with the agent id from BaseSharedPreferences,
 * enqueues it, and on completion sets its own LiveData: the response data on success, or null on a
 * network error or an empty or failed response. Observers therefore receive null as the failure
 * signal and must handle it. Apart from loadData, failures may also raise a toast: network errors
 * show a fixed retry message, and failed responses show the server's error text when it has any.
 */
package com.torneza.newlink.fjh.company.store.detail.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torneza.newlink.fjh.api.WorkApi;
import com.torneza.newlink.fjh.company.store.bean.StoreBasicInfo;
import com.torneza.newlink.fjh.company.store.bean.StoreDetailInfo;
import com.torneza.newlink.fjh.company.store.bean.StoreOperationResult;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.ui.utils.ToastUtil;

public class StoreDetailViewModel extends ViewModel {

    /**
     * Each LiveData is created on first use by its getter, so code should reach them through the
     * getters, as the fields may still be null.
     */
    private MutableLiveData<StoreDetailInfo> mStoreDetailData;

    /**
     * Result holders for the transfer, verify-cancel, list and sell-status requests; every
     * callback writes them with setValue, which LiveData allows only on the main thread.
     */
    private MutableLiveData<StoreOperationResult> mTransferShopData;
    private MutableLiveData<StoreOperationResult> mVerifyCancelData;
    private MutableLiveData<ListVo<StoreBasicInfo>> mGetShopListData;
    private MutableLiveData<StoreBasicInfo> mUpdateSellStatusData;

    /**
     * Returns the detail LiveData, creating it on the first call; later calls return the same
     * instance, so observers and loadData share it.
     */
    public MutableLiveData<StoreDetailInfo> get() {
        if (mStoreDetailData == null) {
            mStoreDetailData = new MutableLiveData<>();
        }
        return mStoreDetailData;
    }

    public MutableLiveData<StoreOperationResult> getTransferShopData() {
        if (mTransferShopData == null) {
            mTransferShopData = new MutableLiveData<>();
        }
        return mTransferShopData;
    }

    public MutableLiveData<StoreOperationResult> getVerifyCancelData() {
        if (mVerifyCancelData == null) {
            mVerifyCancelData = new MutableLiveData<>();
        }
        return mVerifyCancelData;
    }

    public MutableLiveData<ListVo<StoreBasicInfo>> getShopListData() {
        if (mGetShopListData == null) {
            mGetShopListData = new MutableLiveData<>();
        }
        return mGetShopListData;
    }

    public MutableLiveData<StoreBasicInfo> getUpdateShopSellStatus() {
        if (mUpdateSellStatusData == null) {
            mUpdateSellStatusData = new MutableLiveData<>();
        }
        return mUpdateSellStatusData;
    }

    /**
     * Publishes the store detail for shopId into get(); failures publish null with no toast from
     * here.
     */
    public void loadData(String shopId) {
        ApiClient.create(WorkApi.CompanyApi.class)
                .getStoreDetailData(BaseSharedPreferences.getAgentId(), shopId)
                .enqueue(new SimpleCallback<Result<StoreDetailInfo>>() {
                    @Override
                    protected void onNetworkError(HttpCall<Result<StoreDetailInfo>> call, Throwable e) {
                        super.onNetworkError(call, e);
                        get().setValue(null);
                    }

                    @Override
                    public void onResponse(HttpCall<Result<StoreDetailInfo>> httpCall,
                                           Result<StoreDetailInfo> response) {
                        // hasData() comes from SimpleCallback; when it reports false, or the body
                        // or its data is missing, observers get null.
                        if (!hasData() || response == null || response.data == null) {
                            get().setValue(null);
                        } else {
                            get().setValue(response.data);
                        }
                    }
                });
    }

    /*
     门店列表
     */
    public void getShopList(String keyword) {
        // keyword is sent as given together with the agent id; the list arrives in
        // getShopListData.
        ApiClient.create(WorkApi.CompanyApi.class)
                .getShopLIst(BaseSharedPreferences.getAgentId(), keyword)
                .enqueue(new SimpleCallback<Result<ListVo<StoreBasicInfo>>>() {
                    @Override
                    protected void onNetworkError(HttpCall<Result<ListVo<StoreBasicInfo>>> call, Throwable e) {
                        super.onNetworkError(call, e);
                        getShopListData().setValue(null);
                        ToastUtil.toast(LibConfig.getContext(), "数据错误，请重试");
                    }

                    @Override
                    public void onResponse(HttpCall<Result<ListVo<StoreBasicInfo>>> httpCall,
                                           Result<ListVo<StoreBasicInfo>> response) {
                        if (!hasData() || response == null || response.data == null) {
                            // showErrorToast checks for a null response itself, so it may run
                            // before the null is published.
                            showErrorToast(response);
                            getShopListData().setValue(null);
                        } else {
                            getShopListData().setValue(response.data);
                        }
                    }
                });
    }

    /**
     * mShopId is the source shop and targetShopId the picked one; transType goes out as text, e.g.
     * 1 becomes "1".
     */
    public void transferShopData(String mShopId,String targetShopId,int transType) {
        ApiClient.create(WorkApi.CompanyApi.class)
                .transferShop(BaseSharedPreferences.getAgentId(), mShopId,targetShopId,transType+"")
                .enqueue(new SimpleCallback<Result<StoreOperationResult>>() {
                    @Override
                    protected void onNetworkError(HttpCall<Result<StoreOperationResult>> call, Throwable e) {
                        super.onNetworkError(call, e);
                        // Null marks the failure for observers; the fixed toast is the only hint
                        // the user gets.
                        getTransferShopData().setValue(null);
                        ToastUtil.toast(LibConfig.getContext(), "数据错误，请重试");
                    }

                    @Override
                    public void onResponse(HttpCall<Result<StoreOperationResult>> httpCall,
                                           Result<StoreOperationResult> response) {
                        // Same rule as the other requests: no data or a failed check publishes
                        // null after any server error toast.
                        if (!hasData() || response == null || response.data == null) {
                            showErrorToast(response);
                            getTransferShopData().setValue(null);
                        } else {
                            getTransferShopData().setValue(response.data);
                        }
                    }
                });
    }

    /**
     * Sends the verify-cancel request for peopleId and publishes into getVerifyCancelData with the
     * same null-on-failure rule.
     */
    public void verifyCancelPeople(String peopleId) {
        ApiClient.create(WorkApi.CompanyApi.class)
                .verifyCancel(BaseSharedPreferences.getAgentId(), peopleId)
                .enqueue(new SimpleCallback<Result<StoreOperationResult>>() {
                    @Override
                    protected void onNetworkError(HttpCall<Result<StoreOperationResult>> call, Throwable e) {
                        super.onNetworkError(call, e);
                        getVerifyCancelData().setValue(null);
                        ToastUtil.toast(LibConfig.getContext(), "数据错误，请重试");
                    }

                    @Override
                    public void onResponse(HttpCall<Result<StoreOperationResult>> httpCall,
                                           Result<StoreOperationResult> response) {
                        if (!hasData() || response == null || response.data == null) {
                            showErrorToast(response);
                            getVerifyCancelData().setValue(null);
                        } else {
                            getVerifyCancelData().setValue(response.data);
                        }
                    }
                });
    }

    /**
     * Toasts only when the response exists and its error text is non-empty; otherwise a failed
     * response shows nothing beyond the null LiveData value.
     */
    private void showErrorToast(Result response) {
        if (response != null && !TextUtils.isEmpty(response.error)) {
            ToastUtil.toast(LibConfig.getContext(), response.error);
        }
    }

    /*
    修改门店在售状态请求
     */
    public void loadUpdateShopSellStatus(String shopId,String sellState) {
        // sellState is sent as given; on success the returned store info is published to
        // getUpdateShopSellStatus.
        ApiClient.create(WorkApi.CompanyApi.class)
                .updateShopSellStatus(BaseSharedPreferences.getAgentId(), shopId, sellState)
                .enqueue(new SimpleCallback<Result<StoreBasicInfo>>() {
                    @Override
                    protected void onNetworkError(HttpCall<Result<StoreBasicInfo>> call, Throwable e) {
                        super.onNetworkError(call, e);
                        getUpdateShopSellStatus().setValue(null);
                        ToastUtil.toast(LibConfig.getContext(), "数据错误，请重试");
                    }

                    @Override
                    public void onResponse(HttpCall<Result<StoreBasicInfo>> httpCall,
                                           Result<StoreBasicInfo> response) {
                        if (!hasData() || response == null || response.data == null) {
                            showErrorToast(response);
                            getUpdateShopSellStatus().setValue(null);
                        } else {
                            getUpdateShopSellStatus().setValue(response.data);
                        }
                    }
                });
    }
}
