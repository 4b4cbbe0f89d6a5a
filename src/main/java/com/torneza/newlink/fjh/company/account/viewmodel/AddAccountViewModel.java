/*
 * Sends a new bank account to the company API and reports the outcome through a single LiveData.
 * createAccount flattens an AccountInfo, the company id and the stored login agent into a string
 * map, then enqueues the request. Success publishes the returned AccountResponse. A network
 * failure or a reply without data publishes null instead, so observers treat null as failure.
 */
package com.torneza.newlink.fjh.company.account.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torneza.newlink.fjh.api.WorkApi;
import com.torneza.newlink.fjh.company.account.bean.AccountInfo;
import com.torneza.newlink.fjh.company.account.bean.AccountResponse;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.cydetec.common.ui.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class AddAccountViewModel extends ViewModel {
    /**
     * Created lazily by get(); createAccount sets each outcome here.
     */
    private MutableLiveData<AccountResponse> mAddAccountLv;

    public MutableLiveData<AccountResponse> get() {
        if (mAddAccountLv == null) {
            mAddAccountLv = new MutableLiveData<>();
        }
        return mAddAccountLv;
    }


    /**
     * The keys are the API's camelCase field names; account fields are copied as they are, even
     * when null.
     */
    public void createAccount(AccountInfo accountInfo, String companyId) {
        Map<String, String> map = new HashMap<>();
        map.put("accountName", accountInfo.account_name);
        map.put("bankBranch", accountInfo.bank_branch);
        map.put("bankAccount", accountInfo.bank_account);
        map.put("companyId",companyId);
        // The agent id and name are sent only when a login result is stored; otherwise both keys
        // are left out.
        AgentInfoVo agent = BaseSharedPreferences.getInstance().getLoginResultInfo();
        if(agent != null){
            map.put("agentId",agent.id);
            map.put("agentName",agent.name);
        }
        // A missing permit leaves the key out, so no JSON is built for null.
        if(accountInfo.opening_permit != null){
            map.put("openingPermit", DataUtil.toJson(accountInfo.opening_permit));
        }
        ApiClient.create(WorkApi.CompanyApi.class).createAccount(map).enqueue(new SimpleCallback<Result<AccountResponse>>() {
            @Override
            protected void onNetworkError(HttpCall<Result<AccountResponse>> call, Throwable t) {
                super.onNetworkError(call, t);
                get().setValue(null);
            }

            @Override
            public void onResponse(HttpCall<Result<AccountResponse>> call, Result<AccountResponse> response) {
                if (hasData()) {
                    get().setValue(response.data);
                }else{
                    // Any server error text is shown before null is published, so the user sees
                    // why the request failed.
                    showErromsg(response);
                    get().setValue(null);
                }
            }
        });

    }

    /**
     * Does nothing for a null response or for empty error text.
     */
    private void showErromsg(Result<AccountResponse> response) {
        if (response != null && !TextUtils.isEmpty(response.error)) {
            ToastUtil.toast(LibConfig.getContext(), response.error);
        }
    }
}
