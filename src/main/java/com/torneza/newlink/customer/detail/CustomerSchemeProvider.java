/*
 * Turns a customer id into a server-supplied scheme URI and opens it through BusUtil, either for
 * the customer detail page or for the remark list. Both public entry points share one request
 * field: each cancels the pending request, starts a new one and hands it to a common enqueue
 * routine. That routine shows a progress bar until the response arrives, then either dispatches
 * the scheme or shows a busy toast. The owner calls cancel() when it goes away, to hide the bar
 * and stop the pending request.
 */
package com.torneza.newlink.customer.detail;

import android.content.Context;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.customer.model.CustomerSchemeBean;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.FlowerProgressBar;

/**
 * 获取客户详情跳转
 */

public class CustomerSchemeProvider {

    /**
     * Used both to build the progress bar and as the context for the URI action.
     */
    private Context mContext;

    /**
     * Holds only the newest request, so an earlier one is cancelled before a later one replaces
     * it.
     */
    private HttpCall<Result<CustomerSchemeBean>> mHttpCall;

    private FlowerProgressBar mProgressBar;


    /**
     * The constructor is private, so this factory is the only way to get an instance.
     */
    public static CustomerSchemeProvider newInstance(Context context) {
        return new CustomerSchemeProvider(context);
    }


    private CustomerSchemeProvider(Context context) {
        mContext = context;
        mProgressBar = new FlowerProgressBar(mContext);
    }


    /**
     * A second tap while a request is pending cancels the first, so at most one request runs at a
     * time.
     */
    public void goCustomerDetail(String customerId) {
        if (mHttpCall != null) {
            mHttpCall.cancel();
        }
        mHttpCall = ApiClient.create(CustomerApi.DetailApi.class)
                .getCustomerDetailScheme(customerId);
        handlerEnqueueData(mHttpCall);
    }

    /**
     * Same flow as goCustomerDetail, but the server returns the scheme for the remark list.
     */
    public void goRemarkList(String customerId) {
        if (mHttpCall != null) {
            mHttpCall.cancel();
        }
        mHttpCall = ApiClient.create(CustomerApi.DetailApi.class)
                .getRemarkListScheme(customerId);
        handlerEnqueueData(mHttpCall);
    }

    /**
     * The bar is shown before enqueue and dismissed only in onResponse.
     */
    private void handlerEnqueueData(HttpCall<Result<CustomerSchemeBean>> httpCall) {
        if (mProgressBar != null) {
            mProgressBar.show();
        }
        httpCall.enqueue(new SimpleCallback<Result<CustomerSchemeBean>>() {
            @Override
            public void onResponse(HttpCall<Result<CustomerSchemeBean>> call, Result<CustomerSchemeBean> response) {
                if (mProgressBar != null) {
                    mProgressBar.dismiss();
                }
                // A null response or one without data ends in the generic busy toast, not a
                // navigation.
                if (response != null && response.hasData()) {
                    BusUtil.doUriAction(mContext, response.data.scheme);
                } else {
                    ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_net_busy);
                }
            }
        });
    }


    /**
     * Safe to call with nothing pending: each step checks for null first.
     */
    public void cancel() {
        if (mProgressBar != null) {
            mProgressBar.dismiss();
        }
        if (mHttpCall != null) {
            mHttpCall.cancel();
        }
    }
}
