/*
 * Implements the contract by sending each request through a ZhiyeApi obtained from
 * ApiClient.create on every call and the inherited enqueue, then relaying the outcome to the view.
 * Both callbacks check mView first, so a result that arrives with no view attached is dropped.
 */
package com.torneza.newlink.customer.detail.info;

import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.customer.model.ZhiyeShareResponse;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;

public class ZhiyePresent extends HttpPresenter<ZhiyeContract.View> implements ZhiyeContract.Present {

    @Override
    public void createReport(String id, int type) {

        CustomerApi.ZhiyeApi zhiyeApi = ApiClient.create(CustomerApi.ZhiyeApi.class);

        enqueue(zhiyeApi.createReport(id), new SimpleCallback<Result<ZhiyeShareResponse>>() {
            @Override
            public void onResponse(HttpCall<Result<ZhiyeShareResponse>> call, Result<ZhiyeShareResponse> reponse) {
                if (mView != null) {
                    // When the inherited hasData() is false the view receives null, and the
                    // original type is passed back so the view can tell which request finished.
                    mView.onCreateReportResult(hasData() ? reponse.data : null, type);
                }
            }
        }, true);
    }

    @Override
    public void sendSms(String id) {
        CustomerApi.ZhiyeApi zhiyeApi = ApiClient.create(CustomerApi.ZhiyeApi.class);

        enqueue(zhiyeApi.sendSms(id), new SimpleCallback<Result>() {
            @Override
            public void onResponse(HttpCall<Result> call, Result reponse) {
                if (mView != null) {
                    // Success is reported as null; otherwise the view gets the message from
                    // Result.getErrorMsg, which is given a fixed fallback text.
                    mView.onSendSmsResult(isSuccess() ? null : Result.getErrorMsg(reponse, "短信发送失败"));
                }
            }
        }, true);
    }
}
