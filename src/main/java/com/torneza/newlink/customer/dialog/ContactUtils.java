/*
 * Helpers that start phone calls and in-app chats from customer screens, plus a phone-number
 * masker. Each call path first answers a null or empty number or list with a toast. A single
 * number then goes through goToCall2's confirmation dialog, while several numbers go through
 * showPhoneListDalog, whose picked number is dialed straight away. The chat helpers refuse to chat
 * with the logged-in user, and canGotoChat also refuses users whose isAppUser flag is 0, showing a
 * toast instead. The call dialogs need a live Activity, while canGotoChat shows its toasts on
 * LibConfig's context.
 */
package com.torneza.newlink.customer.dialog;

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

public class ContactUtils {
    /**
     * The from value for which goToCall(Activity, String, String, String) logs its confirm and
     * cancel clicks; any other value, null or empty skips logging.
     */
    public static final String NEWHOUSE_DETAIL="newHouseDetail";

    /**
     * Asks before dialing: the trimmed number is formatted into the call_prompt string as HTML,
     * and only the positive button dials, after passing the number through Tools.trimTele. The
     * negative button gets no listener here.
     */
    public static void goToCall2(final Activity activity, final String tel) {
        if (TextUtils.isEmpty(tel)) {
            ToastUtil.toast(activity, R.string.no_tele_prompt);
            return;
        }

        // Trimmed once and captured by the click listener, so the prompt shows the same number
        // that is later dialed.
        final String telephoneTrim = StringUtil.trim(tel);
        new MyAlertDialog(activity).setMessage(StringUtil.getFromHtmlString(UIUtil.getString(activity, R.string.call_prompt), telephoneTrim).toString()).setPositiveButton(R.string.sure,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IntentUtil.goToCall(activity, Tools.trimTele(telephoneTrim));
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * A null or empty list toasts, exactly one number gets goToCall2's confirmation dialog, and
     * two or more open the picker, where the chosen number is dialed with no further confirmation.
     */
    public static void goToCall(final Activity activity, final List<String> phones) {
        if (phones == null || phones.isEmpty()) {
            ToastUtil.toast(activity, R.string.no_phone_num);
            return;
        }

        if (phones.size() == 1) {
            goToCall2(activity, phones.get(0));
            return;
        }

        showPhoneListDalog(activity, phones, new OnPostResultListener<String>() {
            @Override
            public void onPostResult(String phoneNum) {
                IntentUtil.goToCall(activity, Tools.trimTele(phoneNum));
            }
        });

    }

    /**
     * Runs the same three cases as the single-list overload over housePhones: null or empty
     * toasts, one number is confirmed through goToCall2, and more numbers open the picker.
     */
    public static void goToCall(final Activity activity, final List<String> housePhones,
            final List<String> agentPhones) {

        if (housePhones == null || housePhones.isEmpty()) {
            ToastUtil.toast(activity, R.string.no_phone_num);
            return;
        }

        if (housePhones.size() == 1) {
            goToCall2(activity, housePhones.get(0));
            return;
        }

        showPhoneListDalog(activity, housePhones, new OnPostResultListener<String>() {
            @Override
            public void onPostResult(String phoneNum) {
                IntentUtil.goToCall(activity, Tools.trimTele(phoneNum));
            }
        });
    }

    /**
     * The list is copied into a CharSequence array because setItems takes an array; the tapped
     * index is then looked up in phoneList, so both keep the same order. A null listener makes a
     * tap do nothing here.
     */
    public static void showPhoneListDalog(final Activity activity,
            final List<String> phoneList, final OnPostResultListener<String> callBackListener) {

        final CharSequence[] phones = new CharSequence[phoneList.size()];
        for (int i = 0; i < phoneList.size(); i++) {
            phones[i] = phoneList.get(i);
        }

        new MyAlertDialog(activity).setSubTitle(R.string.call_phone_list).setItems(phones, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String phone = phoneList.get(which);
                if (callBackListener != null) {
                    callBackListener.onPostResult(phone);
                }
            }
        }).show();
    }

    /**
     * Same confirm-then-dial flow as goToCall2, with an alert icon added. When from equals
     * NEWHOUSE_DETAIL, both buttons save a click event under newh/detail with the project name,
     * each with its own click value; on confirm the event is saved before dialing.
     */
    public static void goToCall(final Activity activity, final String tel, final String from ,final String name) {
        if (TextUtils.isEmpty(tel)) {
            ToastUtil.toast(activity, R.string.no_tele_prompt);
            return;
        }

        final String telephoneTrim = StringUtil.trim(tel);

        new MyAlertDialog(activity).setIcon(R.drawable.icon_alert_prompt).setMessage(
                StringUtil.getFromHtmlString(UIUtil.getString(activity, R.string.call_prompt), telephoneTrim).toString()).setPositiveButton(R.string.sure,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(!TextUtils.isEmpty(from)&&from.equals(ContactUtils.NEWHOUSE_DETAIL)) {
                            DigStatisticsManager.saveClickEventWithAction("newh/detail", new DigActionParams.Builder()
                                    .put("project_name", name)
                                    .put( "linkxinfangapp_click","10035_1").build());
                        }
                        IntentUtil.goToCall(activity, Tools.trimTele(telephoneTrim));
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(!TextUtils.isEmpty(from)&&from.equals(ContactUtils.NEWHOUSE_DETAIL)) {
                            DigStatisticsManager.saveClickEventWithAction("newh/detail", new DigActionParams.Builder()
                                    .put("project_name", name)
                                    .put("linkxinfangapp_click", "10035_2").build());
                        }
                    }
                }).show();
    }

    /**
     * 如果用户IsApp=0,提示 ”经纪人<经纪人编号>未注册"
     * 如果用户是自己，不能开启聊天
     *
     * @param agentCode
     * @param userBean
     */
    public static void gotoChat(String agentCode, NewhouseReportUserBean userBean) {
        gotoChat(false, agentCode, userBean);
    }

    /**
     * A true jumpDirect skips canGotoChat entirely, so neither of its toasts appears. userBean is
     * read on both paths, so it must not be null.
     */
    public static void gotoChat(boolean jumpDirect, String agentCode, NewhouseReportUserBean userBean) {

        if (jumpDirect || canGotoChat(agentCode, userBean)) {
            IMHandler.goToChat(userBean.ucId);
        }
    }

    /**
     * Compares ucId with the stored login id to block chatting with oneself; with no login info
     * stored, the chat opens without that check. Unlike canGotoChat, this overload does not look
     * at isAppUser.
     */
    public static void gotoChat(Context context, String ucId) {
        if (BaseSharedPreferences.getInstance().getLoginResultInfo() != null &&
                BaseSharedPreferences.getInstance().getLoginResultInfo().id.equals(ucId)) {
            ToastUtil.toast(context, R.string.chat_not_to_me);
            return;
        }
        IMHandler.goToChat(ucId);
    }

    /**
     * Checks in order: a user with isAppUser 0 gets the unregistered prompt with agentCode
     * formatted into it, then a user that AgentConfig.isSelf reports as the current agent gets
     * chat_not_to_me. It returns true only when both checks pass.
     */
    public static boolean canGotoChat(String agentCode, NewhouseReportUserBean userBean) {
        if (userBean.isAppUser == 0) {
            String userUnresgiter = StringUtil.getFromHtmlString(LibConfig.getContext().getString(R.string.newhouse_user_unresgiter), agentCode).toString();
            ToastUtil.toast(LibConfig.getContext(),userUnresgiter);
            return false;
        } else if (AgentConfig.isSelf(userBean.ucId)) {
            ToastUtil.toast(LibConfig.getContext(), R.string.chat_not_to_me);
            return false;
        } else {
            return true;
        }
    }


    /**
     * 隐藏手机号
     * @param phoneNum
     * @return
     */
    public static String hideNumber(String phoneNum) {
        if (phoneNum == null) {
            return null;
        }
        // Masks the middle four digits of each run of 3+4+4 digits, so 12345678901 becomes
        // 123****8901. A string without eleven consecutive digits comes back unchanged.
        return phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }
}
