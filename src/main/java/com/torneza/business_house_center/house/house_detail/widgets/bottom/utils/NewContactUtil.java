/*
 * Normalizes phone number text and places calls from an Activity. goToRealCall asks the user to
 * confirm the trimmed number in a dialog, then call rewrites extension separators into dial
 * pauses, builds a tel: URI and, once the phone permission is held or granted, starts a direct
 * call. invokeCallPhone may finish the calling activity and turns any launch error into a toast.
 */
package com.torneza.business_house_center.house.house_detail.widgets.bottom.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.torneza.business_house_center.R;
import com.torneza.ljpermission.LjPermissionUtil;
import com.torneza.newlink.libbase.permission.PermissionConstantUtil;
import com.torneza.newlink.libbase.permission.PermissionHelper;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.StringUtil;

public class NewContactUtil {

    /**
     * A comma in a dial string is a pause, so extension separators are turned into commas and then
     * doubled to lengthen the pause.
     */
    private static final String SYMBOL_COMMA = ",";// 电话分隔符
    private static final String SYMBOL_DOUBLE_COMMA = ",,";// 电话分隔符
    private static final String SYMBOL_SWITCH = "转";// 电话分隔符
    private static final String SYMBOL_LINE = "-";// 电话分隔符

    /**
     * 对电话号码进行相关处理
     */
    public static String trimTel(String phoneNumber) {
        // A null number throws here. Example: " 400-123转456 " becomes "400,123,456" after the
        // three steps.
        phoneNumber = phoneNumber.trim(); // 去掉字符串前后的空格
        phoneNumber = StringUtil.replaceAndTrim(phoneNumber, SYMBOL_SWITCH, SYMBOL_COMMA).trim();// 转成逗号
        phoneNumber = StringUtil.replaceAndTrim(phoneNumber, SYMBOL_LINE, SYMBOL_COMMA);// 转成逗号
        return phoneNumber;
    }


    /**
     * 对电话号码中的逗号进行额外的处理
     */
    public static String doubleSignTel(String phoneNumber) {
        // Every comma is doubled, so "400,123" becomes "400,,123"; a number that already holds
        // ",," ends up with four commas.
        phoneNumber = phoneNumber.replace(SYMBOL_COMMA, SYMBOL_DOUBLE_COMMA);
        return phoneNumber;
    }

    public static void goToRealCall(final Activity activity, String phoneNum) {
        // Null or empty input only shows a toast; no dialog or call follows.
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.toast(activity, R.string.hc_no_tele_prompt);
        } else {
            // The trimmed number is both shown in the confirmation message and passed on to call.
            final String beCallPhoneNum = StringUtil.trim(phoneNum);
            //告诉用户要打给谁，给用户选择
            new MyAlertDialog(activity).setMessage(StringUtil.getFromHtmlString(UIUtil.getString(activity, R.string.hc_call_prompt), beCallPhoneNum).toString()).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // isClose is false here, so the activity stays open after the call starts.
                    call(activity, beCallPhoneNum, false);
                }
            }).setNegativeButton(R.string.cancel, null).show();
        }
    }

    /**
     * 拨打电话
     */
    public static void call(final Activity context, String phoneNumber, final boolean isClose) {
        phoneNumber = doubleSignTel(trimTel(phoneNumber));
        final Uri uri = Uri.parse("tel:" + phoneNumber);
        // With the permission already held the call starts at once; otherwise it waits for a
        // grant, and a denial leads to no call and no message.
        if (LjPermissionUtil.hasPermission(context, PermissionConstantUtil.PHONE)) {
            invokeCallPhone(uri, context, isClose);
        } else {
            PermissionHelper.requestPhone(context, new PermissionHelper.OnRequestResultListener() {
                @Override
                public void onGranted() {
                    invokeCallPhone(uri, context, isClose);
                }
            });
        }
    }

    static private void invokeCallPhone(Uri uri, Activity context, boolean isClose) {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL, uri);
            // Starts the dialer in a new task so the call screen is separate from this activity's
            // task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Finishing happens only after the call intent was started and only when the activity
            // is not already finishing.
            if (isClose && !context.isFinishing()) {
                context.finish();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            ToastUtil.toast(context, "该设备无法提供电话服务!");
        }
    }
}
