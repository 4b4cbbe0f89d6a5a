// Stand-in for the QQ open SDK (com.tencent.tauth): the QQ client entry point. A share is handed to QQ's screen (its params as the
// extras) when the device has QQ's package; without it, and for sign-in, the listener answers "QQ not installed" and nothing is sent.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    /** The SDK's code for a missing QQ app. */
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final String mAppId;
    private final Context mContext;

    private Tencent(String appId, Context context) {
        mAppId = appId;
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        if (appId == null || context == null) {
            return null;
        }
        return new Tencent(appId, context);
    }

    public String getAppId() {
        return mAppId;
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isSessionValid() {
        return false;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        handToQQ(activity, params, listener, 10103);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        handToQQ(activity, params, listener, 10104);
    }

    /** Opens QQ's share screen with the params, for its result (the SDK's request code), or answers that QQ is missing. */
    private void handToQQ(Activity activity, Bundle params, IUiListener listener, int requestCode) {
        if (!isQQInstalled(activity)) {
            notInstalled(listener);
            return;
        }
        Intent intent = new Intent().setClassName(QQ_PACKAGE, QQ_PACKAGE + ".activity.JumpActivity").putExtras(params);
        activity.startActivityForResult(intent.putExtra("appid", mAppId), requestCode);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        notInstalled(listener);
        return -1;
    }

    public void logout(Context context) {
    }

    private static void notInstalled(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "未安装QQ", "QQ is not installed"));
        }
    }

    /** Results come only from the QQ app; none is waiting here. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
