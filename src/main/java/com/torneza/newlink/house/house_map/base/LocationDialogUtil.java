/*
 * showMapDialog offers a two-button location-service dialog. The negative button only shows a
 * toast through the app context from LibConfig; the positive one starts this app's system detail
 * settings page and then dismisses the dialog. Both actions use only the given Context, and no
 * location state is read or kept.
 */
package com.torneza.newlink.house.house_map.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.ui.utils.ToastUtil;

/**
 * Holds static helpers only and keeps no state.
 */
public class LocationDialogUtil {

    /**
     * Declining the dialog shows a failure toast. Accepting it opens this app's settings page and
     * then dismisses the dialog.
     */
    public static void showMapDialog(final Context context) {
        // The dialog is shown immediately and nothing is returned, so callers cannot dismiss it
        // themselves.
        new MyAlertDialog(context).setMessage("打开“定位服务”来允许 确定您的位置")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The toast uses the application context from LibConfig rather than the
                        // dialog's context.
                        ToastUtil.toast(LibConfig.getContext(), "获取当前位置失败");
                    }
                })
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Settings are started before the dismiss, so the dialog is still up while
                        // the settings activity launches.
                        getAppDetailSettingIntent(context);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 打开当前app的应用设置界面
     */
    private static void getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        // NEW_TASK is needed because the context passed in may not be an Activity.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The action and package URI are set only on API 9 and above. Below that, the intent
        // carries nothing except the flag.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The "package" URI carries this app's package name, so settings open on this app's
            // own detail page.
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        context.startActivity(localIntent);
    }


}
