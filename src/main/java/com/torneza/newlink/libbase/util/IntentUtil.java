/*
 * Starts activities and system intents after null checks. goToOthers and its variants build an
 * explicit Intent with optional extras. goToOthersForResult uses the Activity or Fragment result
 * APIs, and backForResult returns extras to the previous screen and finishes the current one. Dial
 * and SMS go through start, which adds FLAG_ACTIVITY_NEW_TASK for non-Activity contexts and
 * ignores ActivityNotFoundException when no app handles the intent. None of the methods report
 * failure to the caller.
 */
package com.torneza.newlink.libbase.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

/**
 * 页面跳转、拨号、短信的便捷方法
 */
public class IntentUtil {

    public static void goToOthers(Context from, Class<?> clazz, Bundle bundle) {
        if (from == null || clazz == null) {
            return;
        }
        Intent intent = new Intent(from, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(from instanceof Activity)) {
            // Starting an activity from a non-Activity Context, such as the application, needs a
            // new task; otherwise Android throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    public static void goToOthers(Context from, Class<?> clazz) {
        goToOthers(from, clazz, null);
    }

    /**
     * 打开插件内的页面；本工程的页面都在插件内，与 goToOthers 相同
     */
    public static void goToOthersInPlugin(Context from, Class<?> clazz, Bundle bundle) {
        goToOthers(from, clazz, bundle);
    }

    /**
     * 非 Activity 的 Context 无法接收结果，此时按普通跳转处理
     */
    public static void goToOthersForResult(Context from, Class<?> clazz, Bundle bundle, int requestCode) {
        // Non-Activity or null contexts fall through to goToOthers, which ignores null and
        // otherwise starts the page without a result.
        if (!(from instanceof Activity)) {
            goToOthers(from, clazz, bundle);
            return;
        }
        Intent intent = new Intent(from, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ((Activity) from).startActivityForResult(intent, requestCode);
    }

    public static void goToOthersForResult(Fragment from, Class<?> clazz, Bundle bundle, int requestCode) {
        // A detached Fragment has no Activity to build the Intent from, so the call is dropped.
        if (from == null || from.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(from.getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting from the Fragment sends the result to the fragment's onActivityResult.
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * 把 bundle 作为结果返回上一页并关闭当前页
     */
    public static void backForResult(Context context, Bundle bundle, int resultCode) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        // A new empty Intent carries only the bundle's extras back.
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.setResult(resultCode, intent);
        activity.finish();
    }

    /**
     * 打开拨号盘（不直接拨出，无需电话权限）
     */
    public static void goToCall(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        // The phone string is joined to the tel: scheme as given, without encoding.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        start(context, intent);
    }

    public static void goToSms(Context context, String phone, String body) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        // A null body is sent as an empty sms_body extra.
        intent.putExtra("sms_body", body == null ? "" : body);
        start(context, intent);
    }

    /**
     * 打开短信编辑页（ACTION_SENDTO 由短信应用发送，本应用无需短信权限）
     */
    public static void goToSmsWithPermission(Context context, String phone, String body) {
        goToSms(context, phone, body);
    }

    private static void start(Context context, Intent intent) {
        // Unlike goToOthers, this catches ActivityNotFoundException, so a missing handler app
        // causes no error and no feedback.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
