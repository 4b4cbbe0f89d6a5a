/*
 * Implements the FunctionWork bus contract: chat requests go straight to ContactUtils, and call
 * requests turn a customer's phone data into a contact-picker dialog. goToCall builds one list
 * from the phone wraps plus an optional extra mobile. It then either shows
 * ContactCustomDialogFragment or, when nothing was collected, toasts that there is no phone
 * number.
 */
package com.torneza.newlink.work.bus;

import android.app.Activity;
import android.text.TextUtils;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.dialog.ContactCustomDialogFragment;
import com.torneza.newlink.customer.dialog.ContactUtils;
import com.torneza.newlink.customer.model.ContactCustomItemBean;
import com.torneza.newlink.libbase.analytics.DigOnTelephoneClickListener;
import com.torneza.newlink.libcore.bus.function.FunctionWork;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewhouseReportUserBean;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.cydetec.common.ui.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FunctionWorkImpl implements FunctionWork {

	@Override
	public void gotoChatWithCheck(final String virtualNum, final NewhouseReportUserBean broker) {
		ContactUtils.gotoChat(virtualNum, broker);
	}

	@Override
	public void goToCall(
			String customerId,
			List<PhoneWrap> phoneList,
			String customerName,
			String callExtraMobile,
			int sex,
			Activity activity,
			DigOnTelephoneClickListener digOnTelephoneClickListener) {
		List<ContactCustomItemBean> contactList = new ArrayList<>();
		if (phoneList != null) {
			for (PhoneWrap phone : phoneList) {
				// Each phone wrap becomes an entry keyed by the customer id and tagged 0; a null
				// list adds nothing.
				contactList.add(new ContactCustomItemBean(customerId, phone, 0));
			}
		}
		if (!TextUtils.isEmpty(callExtraMobile)) {
			// The extra mobile goes last, tagged 1 with name and sex, so two wraps plus an extra
			// number give three entries.
			contactList.add(new ContactCustomItemBean(customerName, callExtraMobile, sex, 1));
		}
		// The list is empty only when the phone list is null or empty and the extra mobile is
		// blank.
		if (contactList.size() > 0) {
			ContactCustomDialogFragment dialogFragment = ContactCustomDialogFragment.newInstance(customerId, contactList, 1, digOnTelephoneClickListener);
			dialogFragment.show(activity.getFragmentManager(), "tag");
		} else {
			ToastUtil.toast(LibConfig.getContext(), R.string.no_phone_num);
		}
	}

}
