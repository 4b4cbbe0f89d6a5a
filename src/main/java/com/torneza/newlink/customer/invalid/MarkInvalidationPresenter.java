/*
 * Sends the requests that mark a customer or lead as invalid, and loads the list of invalid
 * reasons, passing each outcome to the attached view. Every request method fills a
 * CustomerInvalidRequest with only the fields its endpoint needs, turns it into a string map with
 * RequestMapGenerateUtil.getBodyParams, and enqueues the call through the HttpPresenter base.
 * Callbacks treat a non-null result with errno 0 as success and call the matching view method.
 * Anything else shows the server's error text, or an empty string when the result is null. Every
 * callback checks the view for null, since it may be gone by the time the response arrives.
 */
package com.torneza.newlink.customer.invalid;

import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.customer.model.InvalidReasonBean;
import com.torneza.newlink.customer.model.request.CustomerInvalidRequest;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.cydetec.common.utils.base.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * Keeps no state of its own; mView is inherited and read only inside the response callbacks.
 */
public class MarkInvalidationPresenter extends HttpPresenter<MarkInvalidationContract.View> implements MarkInvalidationContract.Presenter {


    @Override
    public void requestInvalidReasonData(int type) {
        // The type argument is passed to the endpoint unchanged, and the reasons come back wrapped
        // in a map rather than as a bare list.
        enqueue(ApiClient.create(CustomerApi.class).getInvalidReasonData(type), new SimpleCallback<Result<Map<String, List<InvalidReasonBean>>>>() {
            @Override
            public void onResponse(HttpCall<Result<Map<String, List<InvalidReasonBean>>>> call, Result<Map<String, List<InvalidReasonBean>>> result) {
                // Success here also needs non-null data; the reasons are read under the key
                // "list", and whatever that lookup returns, null included, is handed to the view.
                if (result != null && result.errno == 0 && result.data != null) {
                    List<InvalidReasonBean> list = result.data.get("list");
                    if (mView != null) mView.setInvalidReasonData(list);
                } else if (mView != null) {
                    // A null result yields an empty message instead of dereferencing null.
                    mView.showErrorTaost(result == null ? "" : result.error);
                }
            }

        });
    }

    @Override
    public void requestMarkCustomerInvalid(String customerId, String invalidReason, String otherDesc) {
        // A blank customer id ends the call before any request is built, so the view gets no
        // callback at all, neither success nor error.
        if (StringUtil.isBlanks(customerId)) return;
        CustomerInvalidRequest request = new CustomerInvalidRequest();
        request.customerId = customerId;
        request.reason = invalidReason;
        request.extra = otherDesc;
        // Only customerId, reason and extra are set, so this body carries none of the fields used
        // by the other endpoints.
        Map<String, String> bodyParams = RequestMapGenerateUtil.getBodyParams(request);
        enqueue(ApiClient.create(CustomerApi.DetailApi.class).setCustomInvalid(bodyParams), new SimpleCallback<Result>() {
            @Override
            public void onResponse(HttpCall<Result> call, Result result) {
                if (result != null && result.errno == 0) {
                    if (mView != null) {
                        mView.markCustomerInvalidSuccess();
                    }
                } else if (mView != null) {
                    // Unlike the other error paths, this message is trimmed before display.
                    mView.showErrorTaost(result == null ? "" : StringUtil.trim((result.error)));
                }
            }
        }, true);
    }


    @Override
    public void requestMarkCydetecCustomerInvalid(String id, String type, String invalidReason, String invalid_description) {
        CustomerInvalidRequest request = new CustomerInvalidRequest();
        request.id = id;
        request.type = type;
        request.invalid_reason = invalidReason;
        request.invalid_description = invalid_description;

        // is_new is always sent as the string "1" for this endpoint.
        request.is_new = String.valueOf(1);
        Map<String, String> bodyParams = RequestMapGenerateUtil.getBodyParams(request);
        enqueue(ApiClient.create(ShangjiApi.LJwCustomerApi.class).doInvalidCusHelper(bodyParams), new SimpleCallback<Result>() {
            @Override
            public void onResponse(HttpCall<Result> call, Result result) {
                // Loading is dismissed before the outcome is checked, so it is hidden on success
                // and on error alike.
                if (mView != null) mView.dismissLoading();
                if (result != null && result.errno == 0) {
                    if (mView != null) {
                        mView.markCydetecCustomerInvalidSuccess();
                    }
                } else if (mView != null) {
                    mView.showErrorTaost(result == null ? "" : result.error);
                }
            }

        }, true);
    }

    @Override
    public void requestMarkBusinessCustomerInvalid(String customerPhone, String invalidReason, String otherDesc) {
        CustomerInvalidRequest request = new CustomerInvalidRequest();
        // This variant identifies the customer by phone number rather than by id.
        request.phone = customerPhone;
        request.reason = invalidReason;
        request.extra = otherDesc;
        Map<String, String> bodyParams = RequestMapGenerateUtil.getBodyParams(request);
        enqueue(ApiClient.create(CustomerApi.class).bussinessOpportunityCustomInvalid(bodyParams), new SimpleCallback<Result>() {
            @Override
            public void onResponse(HttpCall<Result> call, Result result) {
                if (result != null && result.errno == 0) {
                    if (mView != null) {
                        mView.markBusinessInvalidSuccess();
                    }
                } else if (mView != null) {
                    mView.showErrorTaost(result == null ? "" : result.error);
                }
            }

        }, true);
    }

    @Override
    public void requestMarkTaojinInvalid(String type, String uid, String invalidReason, String remark) {
        CustomerInvalidRequest request = new CustomerInvalidRequest();
        request.type = type;
        // The uid argument is sent under the field name relation_id.
        request.relation_id = uid;
        request.invalid_reason = invalidReason;
        request.remark = remark;
        Map<String, String> bodyParams = RequestMapGenerateUtil.getBodyParams(request);
        enqueue(ApiClient.create(ShangjiApi.LJwCustomerApi.class).taojinMarkInvalid(bodyParams), new SimpleCallback<Result<Map<String, String>>>() {
            @Override
            public void onResponse(HttpCall<Result<Map<String, String>>> call, Result<Map<String, String>> result) {
                // Success needs a non-null data map as well as errno 0; a zero errno with no data
                // falls to the error branch.
                if (result != null && result.errno == 0 && result.data != null) {
                    // This reports the same success callback as requestMarkCydetecCustomerInvalid,
                    // so the view cannot tell the two apart.
                    if (mView != null) mView.markCydetecCustomerInvalidSuccess();
                } else if (mView != null) {
                    mView.showErrorTaost(result == null ? "" : result.error);
                }
            }

        }, true);
    }
}
