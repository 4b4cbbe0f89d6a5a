/*
 * Static helpers for contacting a person: a confirm-then-dial flow for one number, a picker for
 * several numbers, and a dial confirmation that also records click statistics for the new-house
 * detail page. The same class holds chat entry points that block unregistered users and chatting
 * with oneself, plus phone-number masking. Every dial goes through IntentUtil.goToCall with a
 * number passed through Tools.trimTele.
 */
package com.torneza.newlink.ui.customer.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.callback.OnPostResultListener;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewhouseReportUserBean;
import com.torneza.newlink.libcore.util.Tools;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.StringUtil;

import java.util.List;

/**
 * 联系人，如电话，聊天的工具类
 */

public class ContactUtils {

	/**
	 * The four-argument goToCall records click statistics only when its from argument equals this
	 * value.
	 */
	public static final String NEWHOUSE_DETAIL = "newHouseDetail";

	/**
	 * A null or empty phone gives a no-number toast; otherwise the trimmed number is inserted into
	 * the call prompt, and dialing starts only on the confirm button.
	 */
	public static void goToCall2(final Activity context, String phone) {
			if(!TextUtils.isEmpty(phone)){
				final String phoneNum=StringUtil.trim(phone);
				new MyAlertDialog(context).setMessage(StringUtil.getFromHtmlString(UIUtil.getString(context,R.string.call_prompt), phoneNum).toString()).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						IntentUtil.goToCall(context, Tools.trimTele(phoneNum));
					}
				}).setNegativeButton(R.string.cancel, null).show();
				
			}else {
				ToastUtil.toast(context,R.string.no_tele_prompt);
			}
	}


    /**
     * 拨打电话
     * @param activity 上下文
     * @param phoneList 电话列表
     */
    public static void goToCall(final Activity activity,
                                final List<String> phoneList) {
        // Zero numbers give a toast and one number gets the confirm dialog; with several numbers,
        // the chosen one is dialed straight from the picker without a further confirmation.
        if (phoneList == null || phoneList.isEmpty()) {//无号码
            ToastUtil.toast(activity, R.string.no_phone_num);
        } else {
            if (phoneList.size() == 1) {//单个号码
                goToCall2(activity, phoneList.get(0));
            } else {//多个号码,弹窗有电话的列表
                showPhoneListDalog(activity, phoneList, new OnPostResultListener<String>() {
                    @Override
                    public void onPostResult(final String phone) {//回调点击的号码
                        IntentUtil.goToCall(activity, Tools.trimTele(phone));
                    }
                });
            }

        }
    }

	/**
	 *
	 * @param activity 上下文
	 * @param phoneList 电话列表
	 * @param phoneContactableList 未使用
	 */
	public static void goToCall(final Activity activity,
                                final List<String> phoneList, List<String> phoneContactableList) {
		// Takes the same branches as the two-argument overload, and the third list plays no part.
		if (phoneList == null || phoneList.isEmpty()) {//无号码
			ToastUtil.toast(activity, R.string.no_phone_num);
		} else {
			if (phoneList.size() == 1) {//单个号码
                goToCall2(activity,  phoneList.get(0));
			} else {//多个号码,弹窗有电话的列表
				showPhoneListDalog(activity, phoneList, new OnPostResultListener<String>() {
					@Override
					public void onPostResult(final String phone) {//回调点击的号码
                        IntentUtil.goToCall(activity, Tools.trimTele(phone));
					}
				});
			}

		}
	}
	/**
	 * 弹出选择电话号码的dialog
	 */
	public static void showPhoneListDalog(final Activity activity,
                                          final List<String> phoneList, final OnPostResultListener<String> callBackListener) {

		// The items are copied in list order, so the tapped index maps back to the same entry in
		// phoneList; phoneList must be non-null because its size is read.
		CharSequence strChoiceItems[] = new CharSequence[phoneList.size()];

		for (int i = 0; i < phoneList.size(); i++) {
			strChoiceItems[i] = phoneList.get(i);
		}

		new MyAlertDialog(activity)
				.setSubTitle(R.string.call_phone_list)
				.setItems(strChoiceItems,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
                                                int which) {
								String phone = phoneList.get(which);
								// A null callback makes the tap only close the picker.
								if (callBackListener != null) {
									callBackListener.onPostResult(phone);
								}
							}
						}).show();
	}
	
	/**
	 * Shows the same trimmed-number confirmation as goToCall2, plus an icon; when from equals
	 * NEWHOUSE_DETAIL, both buttons record a "newh/detail" click event with the project name,
	 * using code 10035_1 for confirm and 10035_2 for cancel.
	 */
	public static void goToCall(Activity context, String phone, final String from, final String projectName) {
		if (!TextUtils.isEmpty(phone)) {
			final String phoneNum = StringUtil.trim(phone);
			new MyAlertDialog(context).setIcon(R.drawable.icon_alert_prompt)
					.setMessage(StringUtil.getFromHtmlString(UIUtil.getString(context, R.string.call_prompt), phoneNum).toString())
					.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							//埋dig点
							if (!TextUtils.isEmpty(from) && from.equals(NEWHOUSE_DETAIL)) {
								DigActionParams.Builder builder = new DigActionParams.Builder();
								builder.put("project_name", projectName)
										.put("linkxinfangapp_click", "10035_1");
								DigStatisticsManager.saveClickEventWithAction("newh/detail", builder.build());
							}
							IntentUtil.goToCall(context, Tools.trimTele(phoneNum));
						}
					}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//埋dig点
					if (!TextUtils.isEmpty(from) && from.equals(NEWHOUSE_DETAIL)) {
						DigActionParams.Builder builder = new DigActionParams.Builder();
						builder.put("project_name", projectName)
								.put("linkxinfangapp_click", "10035_2");
						DigStatisticsManager.saveClickEventWithAction("newh/detail", builder.build());
					}

				}
			}).show();
		} else {
			ToastUtil.toast(context, R.string.no_tele_prompt);
		}
	}

	/**
	 * 聊天
	 * @param userName 聊天对象返回提示的名字
	 * @param userData 后台接口对应用户数据
	 */
    public static void gotoChat(final String userName, NewhouseReportUserBean userData) {
        // Delegates with isUser set to false, so the registration and self checks run.
        gotoChat(false, userName, userData);
    }

    /**
	 * 聊天
	 * @param isUser 为true时不做能否聊天的判断
	 * @param userName 聊天对象返回提示的名字
	 */
    public static void gotoChat(boolean isUser, final String userName, NewhouseReportUserBean userData) {

        // isUser true skips canGotoChat entirely; userData must be non-null on both paths, because
        // ucId is read.
        if (isUser || canGotoChat(userName, userData)) {
            IMHandler.goToChat(userData.ucId);
        }
    }

	public static void gotoChat(Context context, String userId) {
		// If no login info is stored, chat opens without a self check; otherwise the stored id
		// must be non-null, because equals is called on it.
		if (BaseSharedPreferences.getInstance().getLoginResultInfo() != null
				&& BaseSharedPreferences.getInstance().getLoginResultInfo().id.equals(userId)) {
			ToastUtil.toast(context, R.string.chat_not_to_me);
		} else {
			IMHandler.goToChat(userId);
		}

	}

	/**
     * 判断能否聊天
     */
    public static boolean canGotoChat(final String userId, NewhouseReportUserBean userData) {
        if (userData.isAppUser == 0) {//未注册
            ToastUtil.toast(LibConfig.getContext(), StringUtil.getFromHtmlString(LibConfig.getContext().getString(R.string.newhouse_user_unresgiter), userId).toString());
        } else if (AgentConfig.isSelf(userData.ucId)) {//自己身上
            ToastUtil.toast(LibConfig.getContext(), R.string.chat_not_to_me);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Null input returns null. Every run of 3+4+4 digits keeps its first three and last four
     * digits, so 13812345678 becomes 138****5678, while a 10-digit string matches nothing and
     * comes back unchanged.
     */
    public static String hideNumber(String number) {
        if (number == null)
            return null;
        return number.replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2");
    }

}
