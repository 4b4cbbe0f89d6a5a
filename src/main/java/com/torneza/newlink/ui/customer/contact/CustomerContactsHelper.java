/*
 * Fetches a matched customer's phone number from the server and then opens a chat or places a
 * call, depending on maintain_type. customerContact sends the request. On a response with data, it
 * first notifies the optional listener and then branches: "1" fetches the customer's user info and
 * opens a chat through FunctionWork, "2" starts a call, and a disabled or empty number produces a
 * toast. goToCall casts the constructor's Context to Activity, so calls need an Activity context.
 */
package com.torneza.newlink.ui.customer.contact;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.CoreApi;
import com.torneza.newlink.libcore.bus.function.FunctionBus;
import com.torneza.newlink.libcore.bus.function.FunctionWork;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewhouseReportUserBean;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.customer.model.MatchCustomerPhone;
import com.torneza.newlink.ui.house.model.NewHouseMatchCustomerBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

public class CustomerContactsHelper {

    /**
     * Optional; set through setContactClickListener and checked for null before each use.
     */
    private ContactClickListener contactClickListener;

    public interface ContactClickListener {
        void onContactClick(String phone, String maintainType, NewHouseMatchCustomerBean opponentCustomer);
    }

    private Context mContext;
    /**
     * Each customerContact call replaces this reference without cancelling the earlier request.
     */
    private HttpCall<Result<MatchCustomerPhone>> mContactCall;
    /**
     * Held so getUserInfo can cancel a lookup still in flight before it starts another one.
     */
    private HttpCall<Result<NewhouseReportUserBean>> mUserInfoCall;

    public CustomerContactsHelper(Context context) {
        mContext = context;
    }

    /**
     * A response without data is ignored entirely, with no listener call and no toast. Any
     * response with data reaches the listener, even when the number cannot be used.
     */
    public void customerContact(final NewHouseMatchCustomerBean item, final String maintain_type) {
        mContactCall = ApiClient.create(CustomerApi.ListApi.class).getMatchCustomerPhone(item.projectName, item.customerId, item.nhCustomerId, item.agentId, maintain_type);
        mContactCall.enqueue(new SimpleCallback<Result<MatchCustomerPhone>>() {
            @Override
            public void onResponse(HttpCall<Result<MatchCustomerPhone>> call, Result<MatchCustomerPhone> response) {
                if (response != null && response.hasData()){
                    boolean call_enable = response.data.call_enable;
                    String customer_phone = response.data.customer_phone;
                    if (contactClickListener != null)
                        contactClickListener.onContactClick(customer_phone,maintain_type,item);
                    if (call_enable && !TextUtils.isEmpty(customer_phone)){
                        if (TextUtils.equals("1", maintain_type)){ //聊天
                            getUserInfo(item.name, customer_phone);
                        } else {
                            // A maintain_type other than "1" or "2" does nothing beyond the
                            // listener call.
                            if (TextUtils.equals("2", maintain_type)){ //呼叫
                                goToCall(item,customer_phone);
                            }
                        }
                    } else {
                        // When calling is disabled, only the "unable to connect" toast shows, even
                        // if the number is also empty.
                        if (!call_enable){
                            ToastUtil.toast(mContext, mContext.getResources().getString(R.string.phone_unable_to_connect));
                        } else if (TextUtils.isEmpty(customer_phone)){
                            ToastUtil.toast(mContext, mContext.getResources().getString(R.string.phone_empty));
                        }
                    }
                }
            }
        });
    }

    /**
     * Does nothing for an empty phone. Because the previous lookup is cancelled first, only the
     * latest one can open a chat.
     */
    private void getUserInfo(final String customerName, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        if (mUserInfoCall != null) {
            mUserInfoCall.cancel();
        }

        mUserInfoCall = ApiClient.create(CoreApi.class).getNewHouseUserInfo(phone);
        mUserInfoCall.enqueue(new SimpleCallback<Result<NewhouseReportUserBean>>() {
            @Override
            public void onResponse(HttpCall<Result<NewhouseReportUserBean>> call, Result<NewhouseReportUserBean> response) {
                // A reply that is unsuccessful or has no data shows the busy toast through the
                // application context.
                if (isSuccess() && response.data != null) {
                    FunctionBus.getFunction(FunctionWork.class).gotoChatWithCheck(customerName, response.data);
                } else {
                    ToastUtil.toast(LibConfig.getContext(), com.torneza.newlink.libcore.R.string.newhouse_net_busy);
                }
            }
        });
    }

    /**
     * Wraps the single number in a one-element PhoneWrap list and forwards the item's backup name,
     * phone and enable flag with it.
     */
    private void goToCall(NewHouseMatchCustomerBean item,String phone) {
        List<PhoneWrap> phones = new ArrayList<>();
        PhoneWrap phoneWrap = new PhoneWrap(phone);
        phones.add(phoneWrap);
        FunctionBus.getFunction(FunctionWork.class).goToCall(item.name, phones, item.backupName, item.backupPhone,item.backupPhoneIsEnable, (Activity) mContext, null);
    }

    public void setContactClickListener(ContactClickListener contactClickListener) {
        this.contactClickListener = contactClickListener;
    }
}
