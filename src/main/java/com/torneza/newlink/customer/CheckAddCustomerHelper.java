/*
 * Asks the server whether a new private customer may be added, then either opens the next screen
 * or shows a toast. The setters are optional, return the helper for chaining, and should be called
 * before check, because check reads the progress bar and callback when it runs and again when the
 * answer arrives. check cancels any earlier request, shows the progress bar, calls onCheckStart
 * and queues the request. The response dismisses the progress bar, picks a route and reports true
 * or false through onCheckResult. cancel undoes the same steps and calls onCancel.
 */
package com.torneza.newlink.customer;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.customer.model.NewHouseAddCustomerCheckBean;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.UrlSchemeUtil;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.router2.Router;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.FlowerProgressBar;

/**
 * @desc 筛查是否可以新增私客
 */
public class CheckAddCustomerHelper {
    private Context mContext;
    private FlowerProgressBar mProgressBar;
    private CheckCallback mCallback;
    /**
     * Holds the most recent request so that a later check or cancel can stop it before its answer
     * arrives.
     */
    private HttpCall<Result<NewHouseAddCustomerCheckBean>> mNewHouseAddCustomerCheckCall;

    public static CheckAddCustomerHelper newInstance(Context context) {
        return new CheckAddCustomerHelper(context);
    }

    private CheckAddCustomerHelper(Context context) {
        mContext = context;
    }

    public CheckAddCustomerHelper setCallback(CheckCallback mCallback) {
        this.mCallback = mCallback;
        return this;
    }

    public CheckAddCustomerHelper setProgressBar(FlowerProgressBar progressBar) {
        mProgressBar = progressBar;
        return this;
    }

    /**
     * @param bundle 传递数据
     */
    public void check(final Bundle bundle) {
        // The field is replaced just below, so the earlier request is cancelled first; otherwise
        // its response could still navigate or toast after the newer check started.
        if (mNewHouseAddCustomerCheckCall != null) {
            mNewHouseAddCustomerCheckCall.cancel();
        }
        if (mProgressBar != null) {
            mProgressBar.show();
        }

        if (mCallback != null) {
            mCallback.onCheckStart();
        }

        mNewHouseAddCustomerCheckCall = ApiClient.create(CustomerApi.EnterCustomerApi.class).getCheckAddCustomerResult();
        mNewHouseAddCustomerCheckCall.enqueue(new SimpleCallback<Result<NewHouseAddCustomerCheckBean>>() {
            @Override
            public void onResponse(HttpCall<Result<NewHouseAddCustomerCheckBean>> call, Result<NewHouseAddCustomerCheckBean> response) {
                if (mProgressBar != null) {
                    mProgressBar.dismiss();
                }

                boolean result = false;
                if (response != null && response.hasData()) {
                    // Only a workable value of 1 allows adding; any other value shows the notice
                    // toast and leaves result false.
                    if (response.data.workable == 1) {
                        result = true;

                        // The "scheme" extra of the caller's bundle decides where to go once
                        // adding is allowed.
                        String action = UrlSchemeUtil.getAction(bundle.getString("scheme"));
                        // A non-empty scheme whose action is anything other than the add-customer
                        // action is dispatched as a URI. No scheme, or a scheme that points at
                        // add-customer itself, falls to the local customer-entry route, which
                        // receives the whole bundle.
                        if (!TextUtils.isEmpty(bundle.getString("scheme")) && !action.equals("lianjiaatom://newhouse/addcustomer")) {
                            BusUtil.doUriAction(LibConfig.getContext(), bundle.getString("scheme"));
                        } else {
                            Router.create("local://entercustomer").with(bundle).navigate(mContext);
                        }
                    } else {
                        ToastUtil.toast(LibConfig.getContext(), R.string.add_customer_check_notice);
                    }
                } else {
                    // A null response or one without data counts as a network failure, and result
                    // stays false.
                    ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_net_busy);
                }

                // The callback gets true only on the workable == 1 path, after navigation has
                // already been started.
                if (mCallback != null) {
                    mCallback.onCheckResult(result);
                }
            }
        });
    }

    public void cancel() {
        if (mProgressBar != null) {
            mProgressBar.dismiss();
        }

        if (mNewHouseAddCustomerCheckCall != null) {
            mNewHouseAddCustomerCheckCall.cancel();
        }

        if (mCallback != null) {
            mCallback.onCancel();
        }
    }

    /**
     * onCheckStart fires before the request is queued, onCheckResult after a response is handled,
     * and onCancel only from cancel().
     */
    public interface CheckCallback {
        void onCheckStart();

        void onCheckResult(boolean result);

        void onCancel();
    }
}
