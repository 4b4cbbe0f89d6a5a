/*
 * Sends a cooperation request and reports the outcome through one LiveData. The service's data is
 * posted on success. Null is posted on a network error, on a business error (after showing its
 * message as a toast) and on an empty response. The dialog observes this LiveData to decide
 * whether to close.
 */
package com.torneza.newlink.fjh.company.detail.dialog.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torneza.newlink.fjh.api.WorkApi;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.AbsLinkCall;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.ui.utils.ToastUtil;

public class SubmitCoorationInfoViewModel extends ViewModel {
    private MutableLiveData<SubmitCooprationInfoBean> mCompanyDetailData;

    public SubmitCoorationInfoViewModel() {

    }

    /**
     * Creates the LiveData on the first call and returns that same instance afterwards, so
     * observers and result posts share one holder.
     */
    public MutableLiveData<SubmitCooprationInfoBean> get() {
        if (mCompanyDetailData == null) {
            mCompanyDetailData = new MutableLiveData<>();
        }
        return mCompanyDetailData;
    }

    /**
     * 提交合作信息
     */
    public void submitCoorationInfo(RequestCoorationInfo info) {
        // A fresh API proxy is created for every submission.
        WorkApi.CompanyApi companyApi = ApiClient.create(WorkApi.CompanyApi.class);
        companyApi.createAgreement(
                RequestMapGenerateUtil.getBodyParams(info)).enqueue(new AbsLinkCall<Result<SubmitCooprationInfoBean>>() {
            // Network errors post null so observers can treat the request as failed and hide
            // a loading indicator shown by the caller.
            @Override
            protected void onError(String code, Throwable e) {
                get().setValue(null);
            }

            @Override
            protected void onResponseError(Result ret, String message, Throwable e) {
                // The toast appears only when the server gives a message. Null is posted either
                // way so the loading indicator can be hidden.
                if (!TextUtils.isEmpty(message)) {//业务异常提示
                    ToastUtil.toast(LibConfig.getContext(), message);
                }
                get().setValue(null);
            }

            @Override
            public void onResponse(Result<SubmitCooprationInfoBean> ret) {
                // A present response without data still counts as failure and posts null.
                if (ret != null && ret.hasData()) {
                    get().setValue(ret.data);
                } else {
                    get().setValue(null);
                }
            }
        });
    }
}
