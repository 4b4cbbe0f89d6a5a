/*
 * Turns the activity's requests into HTTP calls and reports the outcome back through the view.
 * Each mark request fills only the CustomerInvalidRequest fields its endpoint uses, converts the
 * object to a body map and enqueues it through HttpPresenter. A reply with errno 0 counts as
 * success; the reason-list and Taojin calls also need non-null data. Otherwise showErrorTaost gets
 * the server's error text, or "" for a null response. Every callback checks mView for null before
 * calling it.
 */
package com.torneza.newlink.ui.customer.invalid;

import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.customer.model.InvalidReasonBean;
import com.torneza.newlink.ui.customer.model.request.CustomerInvalidRequest;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.List;
import java.util.Map;

public class MarkInvalidationPresenter extends HttpPresenter<MarkInvalidationContract.View> implements MarkInvalidationContract.Presenter {
    @Override
    public void requestInvalidReasonData(int params) {
        enqueue(ApiClient.create(CustomerApi.class).getInvalidReasonData(params), new SimpleCallback<Result<Map<String, List<InvalidReasonBean>>>>() {
            @Override
            public void onResponse(HttpCall<Result<Map<String, List<InvalidReasonBean>>>> call,
                                   Result<Map<String, List<InvalidReasonBean>>> response) {
                if (response != null && response.errno == 0 && response.data != null) {
                    // The reasons are read from the "list" key of the returned data map.
                    List<InvalidReasonBean> invalidReasonDatas = response.data.get("list");
                    if (mView != null) mView.setInvalidReasonData(invalidReasonDatas);
                } else {
                    // A null response passes "", so the view shows its generic message.
                    if (mView != null)
                        mView.showErrorTaost(response == null ? "" : response.error);
                }
            }
        });

    }

    @Override
    public void requestMarkCustomerInvalid(String customId, String mReason, String mInvalidRemark) {
        // A blank customer id sends nothing and produces no callback, so the screen stays open.
        if (!StringUtil.isBlanks(customId)) {
            CustomerInvalidRequest invalidRequest = new CustomerInvalidRequest();
            invalidRequest.customerId = customId;
            invalidRequest.reason = mReason;
            invalidRequest.extra = mInvalidRemark;
            Map<String, String> params = RequestMapGenerateUtil.getBodyParams(invalidRequest);
            enqueue(ApiClient.create(CustomerApi.DetailApi.class).setCustomInvalid(params), new SimpleCallback<Result>() {
                @Override
                public void onResponse(HttpCall<Result> call, Result response) {
                    if (response != null && response.errno == 0) {
                        if (mView != null) mView.markCustomerInvalidSuccess();
                    } else {
                        if (mView != null)
                            mView.showErrorTaost(response == null ? "" : StringUtil.trim(response.error));
                    }
                }
            }, true);
        }
    }

    @Override
    public void requestMarkCydetecCustomerInvalid(String mAllocationId, String mChanceType, String mInvalidReason, String mInvalidRemark) {
        CustomerInvalidRequest invalidRequest = new CustomerInvalidRequest();
        // This endpoint takes the allocation id and chance type with the reason ids and the remark
        // as invalid_description.
        invalidRequest.id = mAllocationId;
        invalidRequest.type = mChanceType;
        invalidRequest.invalid_reason = mInvalidReason;
        invalidRequest.invalid_description = mInvalidRemark;
        // is_new is always sent as "1".
        invalidRequest.is_new = String.valueOf(1);
        Map<String, String> params = RequestMapGenerateUtil.getBodyParams(invalidRequest);
        enqueue(ApiClient.create(ShangjiApi.LJwCustomerApi.class).doInvalidCusHelper(params),
                new SimpleCallback<Result>() {
                    @Override
                    public void onResponse(HttpCall<Result> call, Result response) {
                        // Only this callback calls dismissLoading, and it does so before checking
                        // the result.
                        if (mView != null) mView.dismissLoading();
                        if (response != null && response.errno == 0) {
                            if (mView != null) mView.markCydetecCustomerInvalidSuccess();
                        } else {
                            if (mView != null)
                                mView.showErrorTaost(response == null ? "" : response.error);
                        }
                    }
                }, true);
    }

    @Override
    public void requestMarkBusinessCustomerInvalid(String customerPhone, String mReason, String mInvalidRemark) {
        CustomerInvalidRequest invalidRequest = new CustomerInvalidRequest();
        // The business endpoint is keyed by phone and takes the reason names, like the customer
        // request.
        invalidRequest.phone = customerPhone;
        invalidRequest.reason = mReason;
        invalidRequest.extra = mInvalidRemark;
        Map<String, String> params = RequestMapGenerateUtil.getBodyParams(invalidRequest);
        enqueue(ApiClient.create(CustomerApi.class).bussinessOpportunityCustomInvalid(params), new SimpleCallback<Result>() {
            @Override
            public void onResponse(HttpCall<Result> call, Result response) {
                if (response != null && response.errno == 0) {
                    if (mView != null) mView.markBusinessInvalidSuccess();
                } else {
                    if (mView != null)
                        mView.showErrorTaost(response == null ? "" : response.error);
                }
            }
        }, true);
    }

    @Override
    public void requestMarkTaojinInvalid(String mChanceType, String mChanceId, String mInvalidReason, String mInvalidDescription) {
        // The Taojin request sends the chance id as relation_id and the remark under remark rather
        // than invalid_description.
        CustomerInvalidRequest invalidRequest = new CustomerInvalidRequest();
        invalidRequest.type = mChanceType;
        invalidRequest.relation_id = mChanceId;
        invalidRequest.invalid_reason = mInvalidReason;
        invalidRequest.remark = mInvalidDescription;
        Map<String, String> params = RequestMapGenerateUtil.getBodyParams(invalidRequest);
        enqueue(ApiClient.create(ShangjiApi.LJwCustomerApi.class).taojinMarkInvalid(params),
                new SimpleCallback<Result<Map<String, String>>>() {
                    @Override
                    public void onResponse(HttpCall<Result<Map<String, String>>> call, Result<Map<String, String>> response) {
                        // This request also needs non-null data to count as success. It reuses the
                        // Cydetec success callback, which shows a toast and closes the screen.
                        if (response != null && response.errno == 0 && response.data != null) {
                            if (mView != null) mView.markCydetecCustomerInvalidSuccess();
                        } else {
                            if (mView != null)
                                mView.showErrorTaost(response == null ? "" : response.error);
                        }
                    }
                }, true);
    }
}
