/*
 * Runs the network requests for the customer opportunity screen: the paged list, a virtual number
 * for calling a customer, and reporting a chat on an opportunity. List results go to the attached
 * view. Every list outcome, success or failure, also refreshes the tab and screen titles through
 * updateCount2. Virtual-number results go to a separate item view registered by the adapter, with
 * null standing for failure. Each view call is skipped when that view is null.
 */
package com.torneza.newlink.shangji.cbp;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.torneza.newlink.R;
import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.shangji.model.CustomerOppResponse;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;

import java.util.Map;

public class MyCustomerPresent extends HttpPresenter<MyCustomerContract.View> implements MyCustomerContract.Present {

    /**
     * The adapter registered through onAttachItemView; it receives virtual-number results.
     */
    private MyCustomerContract.ItemView mItemView;

    @Override
    public void getResponse(int status, int pageSize, int offset) {
        enqueue(ApiClient.create(ShangjiApi.CBP.class).getBusinessOpportunityList(status, pageSize, offset), new SimpleCallback<Result<CustomerOppResponse>>() {
            @Override
            protected void onNetworkError(HttpCall<Result<CustomerOppResponse>> call, Throwable t) {
                // Network errors pass true so the view can tell them apart from responses without
                // data.
                if (mView != null) {
                    mView.onResponseFail(true);
                }
                updateCount2(null);
            }

            @Override
            public void onResponse(HttpCall<Result<CustomerOppResponse>> call, Result<CustomerOppResponse> response) {
                if (hasData()) {
                    if (mView != null) {
                        mView.onResponseSuccess(response.data);
                    }
                    // Counts from a successful page feed the titles. The failure paths pass null,
                    // which resets the titles to labels without counts.
                    updateCount2(response.data.count_info);
                } else {
                    if (mView != null) {
                        mView.onResponseFail(false);
                    }
                    updateCount2(null);
                }
            }
        });
    }

    @Override
    public void updateCount() {
        // With no counts, the tabs show only their labels and the screen title has no total.
        updateCount2(null);
    }

    @Override
    public void onAttachItemView(MyCustomerContract.ItemView itemView) {
        mItemView = itemView;
    }

    @Override
    public void getVirtualPhone(final CustomerOppResponse.CustomerOppInfo info) {
        enqueue(ApiClient.create(ShangjiApi.CBP.class).getBusinessOpportunityTpAlloc(info.allocation_id), new
                SimpleCallback<Result<Map<String, String>>>() {

                    @Override
                    public void onResponse(HttpCall<Result<Map<String, String>>> call,
                                           Result<Map<String, String>> response) {
                        if (hasData()) {
                            if (mItemView != null) {
                                // Passes the "phone" value, which may be absent from the map,
                                // together with the same item so the adapter can log its customer
                                // id.
                                mItemView.onResponse(response.data.get("phone"), info);
                            }
                        } else {
                            if (mItemView != null) {
                                mItemView.onResponse(null, info);
                            }
                        }
                    }
                }, true);
    }

    @Override
    public void dealOppIm(String allocationId) {
        enqueue(ApiClient.create(ShangjiApi.CBP.class).dealOppIM(allocationId), new SimpleCallback<Result<Map<String, String>>>() {
            @Override
            public void onResponse(HttpCall<Result<Map<String, String>>> call,
                                   Result<Map<String, String>> response) {
                if (hasData()) {
                    // Only an exact "1" triggers a refresh; any other value or a missing key
                    // leaves the list unchanged.
                    if ("1".equals(response.data.get("is_success"))) {
                        if (mView != null) {
                            mView.doRefresh();
                        }
                    }
                }
            }
        });
    }

    private void updateCount2(@Nullable CustomerOppResponse.CountInfo countInfo) {
        if (mView != null) {
            // Builds both tab titles and the screen title from the counts. For example, pending
            // "3", processed "5" and total "8" give "label(3)" and "label(5)" for the tabs, with
            // "(8)" appended to the screen title. With null, all three show bare labels.
            mView.onUpdateCount(getTabTitle(R.string.pending, countInfo == null ? "" : countInfo.total_pending),
                    getTabTitle(R.string.processed, countInfo == null ? "" : countInfo.total_processed),
                    LibConfig.getContext().getString(R.string.my_customer) + (countInfo == null ? "" : "(" + countInfo.total_all + ")"));
        }
    }

    private String getTabTitle(int resId, String text) {
        // Appends the text in parentheses only when it isn't empty, so "" yields the bare label
        // and "12" yields "label(12)".
        return TextUtils.isEmpty(text) ? LibConfig.getResources().getString(resId) :
                String.format("%s(%s)", LibConfig.getResources().getString(resId), text);
    }

}
