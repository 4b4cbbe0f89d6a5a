/*
 * Holds the company screens' state as lazily created LiveData fields and fills them from
 * asynchronous CompanyApi calls. Each load method builds the API through ApiClient, enqueues the
 * request and, in its SimpleCallback, writes the outcome into the matching LiveData. Screens get
 * the LiveData through the matching getter, observe it, then call the load method. Some requests
 * write the whole Result so the screen can read the status itself, while others write only the
 * data, or null on failure. No call depends on another having run first.
 */
package com.torneza.newlink.fjh.company.basicinfo.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torneza.newlink.fjh.api.WorkApi;
import com.torneza.newlink.fjh.company.model.CompanyInfo;
import com.torneza.newlink.fjh.company.model.CompanyManagerBean;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.cydetec.common.ui.utils.ToastUtil;

import java.util.Map;

import okhttp3.RequestBody;

public class CompanyInfoViewModel extends ViewModel {

    private MutableLiveData<CompanyManagerBean> mCompanyManager;
    private MutableLiveData<CompanyInfo> mLicenseInfo;
    private MutableLiveData<Result<CompanyInfo>> mId;
    private MutableLiveData<CompanyInfo> mCompanyInfo;
    private MutableLiveData<Result<CommonBean>> mCreditCode;

    /**
     * Creates the LiveData on first access, so observers and callbacks always share one instance
     * no matter which side touches it first.
     */
    public MutableLiveData<CompanyManagerBean> getCompanyManagerScheme() {
        if (mCompanyManager == null) {
            mCompanyManager = new MutableLiveData<>();
        }
        return mCompanyManager;
    }

    public MutableLiveData<CompanyInfo> getLicenseInfo() {
        if (mLicenseInfo == null) {
            mLicenseInfo = new MutableLiveData<>();
        }
        return mLicenseInfo;
    }

    public MutableLiveData<Result<CompanyInfo>> getCompanyId() {
        if (mId == null) {
            mId = new MutableLiveData<>();
        }
        return mId;
    }

    public MutableLiveData<CompanyInfo> getCompanyInfo() {
        if (mCompanyInfo == null) {
            mCompanyInfo = new MutableLiveData<>();
        }
        return mCompanyInfo;
    }

    public MutableLiveData<Result<CommonBean>> getCreditCode() {
        if (mCreditCode == null) {
            mCreditCode = new MutableLiveData<>();
        }
        return mCreditCode;
    }

    /**
     * The context is used only to show the server's error text; success or failure both end in a
     * value so an observer can stop waiting.
     */
    public void getManagerScheme(Context context, String id) {


        ApiClient.create(WorkApi.CompanyApi.class)
                .getFxsByAgentId(id)
                .enqueue(new SimpleCallback<Result<CompanyManagerBean>>() {
                    @Override
                    public void onResponse(HttpCall<Result<CompanyManagerBean>> call, Result<CompanyManagerBean> result) {
                        // hasData() comes from SimpleCallback; only when it passes and a result
                        // exists is the payload published.
                        if (hasData() && result != null) {
                            getCompanyManagerScheme().setValue(result.data);
                        } else {
                            if (result != null) {
                                // The toast shows only when a result arrived, so an empty body
                                // gives a silent null.
                                ToastUtil.toast(context, result.error);
                            }
                            getCompanyManagerScheme().setValue(null);
                        }
                    }

                    @Override
                    protected void onNetworkError(HttpCall<Result<CompanyManagerBean>> call, Throwable t) {
                        super.onNetworkError(call, t);
                        // Publishing null after the base class handles the failure lets observers
                        // treat a network error like an empty answer.
                        getCompanyManagerScheme().setValue(null);
                    }
                });
    }

    /**
     * The map holds the multipart parts of the licence upload; observers get the recognised
     * company fields, or null on any failure.
     */
    public void scanLicenseInfo(Map<String, RequestBody> map) {
        ApiClient.create(WorkApi.CompanyApi.class)
                .identifyLicense(map)
                .enqueue(new SimpleCallback<Result<CompanyInfo>>() {
                    @Override
                    public void onResponse(HttpCall<Result<CompanyInfo>> call, Result<CompanyInfo> result) {
                        if (hasData() && result != null) {
                            getLicenseInfo().setValue(result.data);
                        } else {
                            getLicenseInfo().setValue(null);
                        }
                    }

                    @Override
                    protected void onNetworkError(HttpCall<Result<CompanyInfo>> call, Throwable t) {
                        super.onNetworkError(call, t);
                        getLicenseInfo().setValue(null);
                    }
                });
    }

    /**
     * The whole Result is passed on, including a null one, so the observer decides what success
     * means. With no onNetworkError override, a transport failure leaves the LiveData unchanged.
     */
    public void loadCreditCode(String code) {
        ApiClient.create(WorkApi.CompanyApi.class)
                .getCreditCode(code)
                .enqueue(new SimpleCallback<Result<CommonBean>>() {
                    @Override
                    public void onResponse(HttpCall<Result<CommonBean>> call, Result<CommonBean> result) {
                        getCreditCode().setValue(result);
                    }
                });
    }

    public void createCompany(Map<String, String> map) {
        ApiClient.create(WorkApi.CompanyApi.class)
                .createCompany(map)
                .enqueue(new SimpleCallback<Result<CompanyInfo>>() {
                    @Override
                    public void onResponse(HttpCall<Result<CompanyInfo>> call, Result<CompanyInfo> result) {
                        // postValue, unlike setValue, may be called off the main thread; the value
                        // is delivered to observers on the main thread later.
                        getCompanyId().postValue(result);
                    }
                });
    }

    /**
     * Nothing is published when hasData() fails, so the observer keeps any earlier company and
     * gets no signal of the failure.
     */
    public void loadCompanyInfo(String companyId){
        ApiClient.create(WorkApi.CompanyApi.class)
                .getCompanyInfo(companyId)
                .enqueue(new SimpleCallback<Result<CompanyInfo>>(){
                    @Override
                    public void onResponse(HttpCall<Result<CompanyInfo>> call, Result<CompanyInfo> response) {
                        if (hasData()){
                            getCompanyInfo().setValue(response.data);
                        }
                    }
                });
    }
}
