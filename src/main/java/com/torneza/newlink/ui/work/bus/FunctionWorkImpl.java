/*
 * Implements the function bus by handing chat requests to ContactUtils and by building a contact
 * picker for calls. goToCall gathers one dialog item per supplied PhoneWrap, then one item for
 * originPhone. It shows them in a ContactCustomDialogFragment on the activity's fragment manager,
 * or shows a toast when no item was gathered.
 */
package com.torneza.newlink.ui.work.bus;

import android.app.Activity;
import android.text.TextUtils;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.DigOnTelephoneClickListener;
import com.torneza.newlink.libcore.bus.function.FunctionWork;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewhouseReportUserBean;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.torneza.newlink.ui.customer.dialog.ContactCustomDialogFragment;
import com.torneza.newlink.ui.customer.dialog.ContactUtils;
import com.torneza.newlink.ui.customer.model.ContactCustomItemBean;
import com.cydetec.common.ui.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：<对方法Bus的实现类><br>
 */
public class FunctionWorkImpl implements FunctionWork {
    @Override
    public void gotoChatWithCheck(String imId, NewhouseReportUserBean reportUserBean) {
        ContactUtils.gotoChat(imId, reportUserBean);
    }

    @Override
    public void goToCall(String imId, List<PhoneWrap> phoneWraps, String agentContractPhone, String originPhone, int
            phoneSeq, Activity mActivity, DigOnTelephoneClickListener telephoneClickListener) {
        // Items keep their insertion order, so PhoneWrap entries always come before the
        // originPhone entry in the dialog.
        List<ContactCustomItemBean> contacts = new ArrayList<>();
        // A null phoneWraps list is skipped rather than treated as an error.
        if (phoneWraps != null) {
            for (PhoneWrap phoneWrap : phoneWraps) {
                contacts.add(new ContactCustomItemBean(imId, phoneWrap, 0));
            }
        }

        // agentContractPhone and phoneSeq are only used here, so both are ignored when originPhone
        // is null or empty.
        if (!TextUtils.isEmpty(originPhone)) {
            contacts.add(new ContactCustomItemBean(agentContractPhone, originPhone, phoneSeq, 1));
        }

        // For example, null phoneWraps with an empty originPhone leaves the list at size 0, and
        // the no_phone_num toast is shown instead of the dialog.
        if (contacts.size() > 0) {
            ContactCustomDialogFragment.newInstance(imId, contacts, 1, telephoneClickListener).show(
                    mActivity.getFragmentManager(), "tag");
        } else {
            ToastUtil.toast(LibConfig.getContext(), R.string.no_phone_num);
        }

    }

}
