/*
 * Declares a two-method callback contract: one takes a user id with a report bean, the other takes
 * phone numbers, phone wraps, a mask flag, an Activity and a click listener.
 */
package com.torneza.newlink.libcore.bus.function;

import android.app.Activity;

import com.torneza.newlink.libbase.analytics.DigOnTelephoneClickListener;
import com.torneza.newlink.libcore.model.bean.NewhouseReportUserBean;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;

import java.util.List;

public interface FunctionWork {
    void gotoChatWithCheck(String ucid, NewhouseReportUserBean newhouseReportUserBean);

    void goToCall(String phoneNo, List<PhoneWrap> phoneWraps, String type, String id, int maskFlag, Activity activity, DigOnTelephoneClickListener onTelephoneClickListener);
}
