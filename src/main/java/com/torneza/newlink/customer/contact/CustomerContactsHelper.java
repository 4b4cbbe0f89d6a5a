/*
 * Fetches a matched customer's phone number from the server, then, depending on maintain_type,
 * opens a chat with that customer or starts a call. The response first notifies the optional
 * ContactClickListener. It then shows a toast and stops when calling is disabled or the number is
 * empty. Otherwise it goes to a user-info lookup for chat or straight to the call screen. Both
 * paths hand off to FunctionWork through FunctionBus.
 */
package com.torneza.newlink.customer.contact;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.customer.model.MatchCustomerPhone;
import com.torneza.newlink.house.model.NewHouseMatchCustomerBean;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.CoreApi;
import com.torneza.newlink.libcore.bus.function.FunctionBus;
import com.torneza.newlink.libcore.bus.function.FunctionWork;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewhouseReportUserBean;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.cydetec.common.ui.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取客户手机号后发起聊天或拨打电话
 */
public class CustomerContactsHelper {
    private HttpCall<Result<MatchCustomerPhone>> mContactCall;
    private HttpCall<Result<NewhouseReportUserBean>> mUserInfoCall;
    private Context mContext;
    private ContactClickListener contactClickListener;

    /**
     * The call path casts this context to Activity, so it must be an Activity whenever
     * maintain_type is "2".
     */
    public CustomerContactsHelper(Context context) {
        mContext = context;
    }

    public void customerContact(final NewHouseMatchCustomerBean item, final String maintain_type) {
        mContactCall = ApiClient.create(CustomerApi.ListApi.class)
                .getMatchCustomerPhone(
                        item.projectName,
                        item.customerId,
                        item.nhCustomerId,
                        item.agentId,
                        maintain_type);
        mContactCall.enqueue(new SimpleCallback<Result<MatchCustomerPhone>>() {
            @Override
            public void onResponse(HttpCall<Result<MatchCustomerPhone>> call, Result<MatchCustomerPhone> response) {
                // A missing response, or one without data, ends here without notifying the
                // listener or showing a toast.
                if (response == null || !response.hasData()) {
                    return;
                }
                boolean callEnable = response.data.call_enable;
                String phone = response.data.customer_phone;
                // The listener hears of every response with data, even one whose number is empty
                // or whose calling is disabled.
                if (contactClickListener != null) {
                    contactClickListener.onContactClick(phone, maintain_type, item);
                }
                if (!callEnable || TextUtils.isEmpty(phone)) {
                    // Disabled calling takes precedence: it gets its own toast even when the
                    // number is also empty.
                    if (!callEnable) {
                        ToastUtil.toast(mContext, mContext.getResources().getString(R.string.phone_unable_to_connect));
                    } else if (TextUtils.isEmpty(phone)) {
                        ToastUtil.toast(mContext, mContext.getResources().getString(R.string.phone_empty));
                    }
                    return;
                }
                // "1": 发起聊天, "2": 拨打电话
                if (TextUtils.equals("1", maintain_type)) {
                    getUserInfo(item.name, phone);
                } else if (TextUtils.equals("2", maintain_type)) {
                    goToCall(item, phone);
                }
            }
        });
    }

    /**
     * Looks up the chat user for the phone number. An earlier lookup still in flight is cancelled,
     * so only the latest lookup can open a chat.
     */
    private void getUserInfo(final String customerName, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        if (mUserInfoCall != null) {
            mUserInfoCall.cancel();
        }
        mUserInfoCall = ApiClient.create(CoreApi.class)
                .getNewHouseUserInfo(phone);
        mUserInfoCall.enqueue(new SimpleCallback<Result<NewhouseReportUserBean>>() {
            @Override
            public void onResponse(HttpCall<Result<NewhouseReportUserBean>> call, Result<NewhouseReportUserBean> response) {
                // Only a successful response carrying user data opens the chat; anything else
                // shows the busy-network toast.
                if (isSuccess() && response.data != null) {
                    FunctionBus.getFunction(FunctionWork.class).gotoChatWithCheck(customerName, response.data);
                } else {
                    ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_net_busy);
                }
            }
        });

    }

    /**
     * Wraps the single fetched number in a list and passes the customer's backup contact fields
     * along to the call screen.
     */
    private void goToCall(NewHouseMatchCustomerBean item, String phone) {
        List<PhoneWrap> phones = new ArrayList<>();
        phones.add(new PhoneWrap(phone));
        FunctionBus.getFunction(FunctionWork.class).goToCall(item.name, phones,
                item.backupName, item.backupPhone, item.backupPhoneIsEnable, (Activity) mContext, null);
    }

    public void setContactClickListener(ContactClickListener contactClickListener) {
        this.contactClickListener = contactClickListener;
    }

    public interface ContactClickListener {
        void onContactClick(String phone, String matintainType, NewHouseMatchCustomerBean info);
    }

}
