/*
 * Shows a message button and a call button for one customer and routes their taps to chat or call
 * flows obtained from FunctionBus. Callers must pass the customer name, phone list, backup contact
 * and an Activity through initCustomerDataFrom before either button is tapped, since both paths
 * read those fields. The message path first looks up user info for the first phone number through
 * ApiClient while a progress bar shows, and opens chat only when data comes back. A pending lookup
 * is cancelled when a new one starts or the view is detached.
 */
package com.torneza.newlink.libcore.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.DigOnTelephoneClickListener;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.CoreApi;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.bus.function.FunctionBus;
import com.torneza.newlink.libcore.bus.function.FunctionWork;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewhouseReportUserBean;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.FlowerProgressBar;

import java.util.List;

public class CustomerContactView extends LinearLayout implements View.OnClickListener {

    public static final String FROM_PRIVATECUSTOMER_LIST = "private_customer_list";
    private String backPhone;
    private String backName;
    private String mCustomerId;
    private String customerName;
    private List<PhoneWrap> phone;
    private int backPhoneIsEnable = 1;
    private View iv_call;
    private FlowerProgressBar myProgressBar;
    private HttpCall<Result<NewhouseReportUserBean>> mUserInfoCall;
    private DigOnTelephoneClickListener mCustomerListCallDigListener;
    private DigOnTelephoneClickListener mCustomerDialogCallDigListener;
    private Activity mActivity;

    public CustomerContactView(Context context) {
        this(context, null);
    }

    public void setSpace(float space) {
        // Casts to LinearLayout.LayoutParams, so the call icon must sit directly inside a
        // LinearLayout in the inflated layout; the space is given in dp and converted to pixels.
        LinearLayout.LayoutParams fLayoutParams = (LayoutParams) iv_call.getLayoutParams();
        fLayoutParams.leftMargin = DensityUtil.dip2px(getContext(), space);
    }

    public void initCustomerDataFrom(String customerName, List<PhoneWrap> phone, String backName,
            String backPhone, int backPhoneIsEnable, Activity activity) {
        this.customerName = customerName;
        this.phone = phone;
        this.backName = backName;
        this.backPhone = backPhone;
        this.backPhoneIsEnable = backPhoneIsEnable;
        mActivity = activity;
    }

    public CustomerContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        intiView();
    }

    private void intiView() {
        inflate(getContext(), R.layout.view_newhouse_customer_entrust, this);
        findViewById(R.id.iv_message).setOnClickListener(this);
        iv_call = findViewById(R.id.iv_call);
        iv_call.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_message) {
            // An empty or missing phone list shows a toast instead of a request, because the
            // request needs the first number.
            if (null != phone && phone.size() > 0) {
                getUserInfo();
            } else {
                ToastUtil.toast(LibConfig.getContext(), R.string.no_phone_num);
            }

        } else if (id == R.id.iv_call) {
            // The list-level listener gets the id from setCustomerId before the call flow starts;
            // the dialog-level listener is handed on to goToCall instead.
            if (mCustomerListCallDigListener != null) {
                mCustomerListCallDigListener.onTelephoneClick(mCustomerId);
            }
            goToCall();
        }
    }

    private void getUserInfo() {
        // Built once, lazily, from the Activity passed to initCustomerDataFrom.
        if (myProgressBar == null) {
            myProgressBar = new FlowerProgressBar(mActivity);
        }
        myProgressBar.show();
        // Earlier lookups are cancelled, so mUserInfoCall only ever holds the latest request.
        if (mUserInfoCall != null) {
            mUserInfoCall.cancel();
        }
        mUserInfoCall = ApiClient.create(CoreApi.class).getNewHouseUserInfo(phone.get(0).phone);
        mUserInfoCall.enqueue(new SimpleCallback<Result<NewhouseReportUserBean>>() {
            @Override
            public void onResponse(HttpCall<Result<NewhouseReportUserBean>> call,
                    Result<NewhouseReportUserBean> response) {
                myProgressBar.dismiss();
                // Chat opens only when the callback reports success and the response carries data;
                // otherwise the busy-network toast is shown.
                if (isSuccess() && response.data != null) {
                    FunctionBus.getFunction(FunctionWork.class)
                            .gotoChatWithCheck(customerName, response.data);
                } else {
                    ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_net_busy);
                }
            }
        });
    }

    private void goToCall() {
        FunctionBus.getFunction(FunctionWork.class)
                .goToCall(customerName, phone, backName, backPhone, backPhoneIsEnable, mActivity,
                        mCustomerDialogCallDigListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels an unfinished lookup when the view leaves the window, before the superclass
        // detach runs.
        if (mUserInfoCall != null) {
            mUserInfoCall.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void setCustomerId(String customerId) {
        mCustomerId = customerId;
    }


    public void setDigListener(DigOnTelephoneClickListener customerListCallDigListener,
            DigOnTelephoneClickListener customerDialogCallDigListener) {
        mCustomerListCallDigListener = customerListCallDigListener;
        mCustomerDialogCallDigListener = customerDialogCallDigListener;
    }
}
