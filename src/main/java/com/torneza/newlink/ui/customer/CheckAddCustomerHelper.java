/*
 * Checks with the server whether the user may add a new customer report before the entry screen
 * opens. Build it with newInstance, then optionally chain setCallback and setProgressBar before
 * calling check. check drops any request still pending, shows the progress bar, tells the callback
 * it started and sends a fresh request. On response it hides the bar and either navigates to the
 * entry screen with the caller's bundle or shows a notice toast, then passes the outcome to the
 * callback. cancel hides the bar, cancels the pending request and reports onCancel.
 */
package com.torneza.newlink.ui.customer;

import android.content.Context;
import android.os.Bundle;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.view.MyProgressBar;
import com.torneza.newlink.ui.customer.model.NewHouseAddCustomerCheckBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.Router;

/**
 * 进入新增报备判断 帮助类
 */
public class CheckAddCustomerHelper {
    private Context mContext;
    private MyProgressBar mProgressBar;
    /**
     * Latest request, kept so that a repeated check or cancel() can cancel it.
     */
    private HttpCall<Result<NewHouseAddCustomerCheckBean>> mNewHouseAddCustomerCheckCall;
    private CheckCallback mCallback;

    public static CheckAddCustomerHelper newInstance(Context context) {
        return new CheckAddCustomerHelper(context);
    }

    private CheckAddCustomerHelper(Context context) {
        mContext = context;
    }

    public CheckAddCustomerHelper setCallback(CheckCallback callback) {
        mCallback = callback;
        return this;
    }

    public CheckAddCustomerHelper setProgressBar(MyProgressBar progressBar) {
        mProgressBar = progressBar;
        return this;
    }

    public void check(final Bundle bundle) {
        // Cancelling the earlier request first means only the most recent check can navigate or
        // toast.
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
            public void onResponse(HttpCall<Result<NewHouseAddCustomerCheckBean>> call, Result<NewHouseAddCustomerCheckBean> result) {
                // Set in every branch below before it is handed to the callback, so each response
                // reports exactly one value.
                final boolean mHasCheckWorkable;
                if (mProgressBar != null) {
                    mProgressBar.dismiss();
                }
                if (result != null && result.hasData()) {
                    // Only a workable value of exactly 1 opens the screen; 0 or any other number,
                    // for example 2, shows the notice toast instead.
                    mHasCheckWorkable = result.data.workable == 1;
                    if (mHasCheckWorkable) {
                        // The bundle given to check is forwarded unchanged as the target screen's
                        // extras.
                        Router.create("local://entercustomer").with(bundle).navigate(mContext);
                    } else {
                        ToastUtil.toast(LibConfig.getContext(), R.string.add_customer_check_notice);
                    }
                } else {
                    // A null result or one without data counts as not workable and shows the
                    // busy-network toast.
                    mHasCheckWorkable = false;
                    ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_net_busy);
                }
                if (mCallback != null) {
                    mCallback.onCheckResult(mHasCheckWorkable);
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
        // onCancel is reported even when no check was running.
        if (mCallback != null) {
            mCallback.onCancel();
        }
    }


    public interface CheckCallback {
        void onCheckStart();

        void onCheckResult(boolean workable);

        void onCancel();
    }
}
