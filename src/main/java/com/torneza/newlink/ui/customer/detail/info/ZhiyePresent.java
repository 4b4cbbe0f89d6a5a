/*
 * Sends two network requests, creating a report and sending an SMS, and hands each outcome to the
 * attached view. Each request is built from a caller-supplied parameter string through the
 * ZhiyeApi client and queued with enqueue. The callback reports back only while mView is non-null.
 */
package com.torneza.newlink.ui.customer.detail.info;

import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.customer.model.ZhiyeShareResponse;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

public class ZhiyePresent extends HttpPresenter<ZhiyeContract.View> implements ZhiyeContract.Present {

    @Override
    public void createReport(String requestParams, int requestCode) {
        enqueue(
                ApiClient.create(CustomerApi.ZhiyeApi.class).createReport(requestParams),
                new SimpleCallback<Result<ZhiyeShareResponse>>() {
                    @Override
                    public void onResponse(HttpCall<Result<ZhiyeShareResponse>> call, Result<ZhiyeShareResponse> response) {
                        // mView may be null by the time the response arrives; the check skips the
                        // view callback then.
                        if (mView != null) {
                            // The view gets response.data only when hasData() holds, otherwise
                            // null, plus the caller's requestCode echoed back unchanged.
                            mView.onCreateReportResult(hasData() ? response.data : null, requestCode);
                        }
                    }
                }, true);
    }

    @Override
    public void sendSms(String requestParams) {
        enqueue(
                ApiClient.create(CustomerApi.ZhiyeApi.class).sendSms(requestParams),
                new SimpleCallback<Result>() {
                    @Override
                    public void onResponse(HttpCall<Result> call, Result response) {
                        if (mView != null) {
                            // A null message tells the view the SMS succeeded; otherwise it gets
                            // the server's error text, or the fixed fallback string when
                            // getErrorMsg finds none.
                            String res = null;
                            if (!isSuccess()) {
                                res = Result.getErrorMsg(response, "短信发送失败");
                            }
                            mView.onSendSmsResult(res);
                        }
                    }
                }, true);
    }
}
