/*
 * Builds a location-services prompt on top of MyAlertDialog: basicSetting fills in the message,
 * icon and two buttons, and each button first offers its click to an optional listener that can
 * take over the default action.
 */
package com.torneza.business_house_center.house.house_map;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.torneza.business_house_center.R;
import com.torneza.newlink.libbase.view.MyAlertDialog;

public class GpsSettingDialog extends MyAlertDialog {

    public GpsSettingDialog(Context context) {
        super(context);
    }

    /**
     * Returning true from either method takes over that button's click, so the default action and
     * the dismiss are both skipped.
     */
    public interface OnSettingClickListener {
        boolean onInterceptOpenSettings();

        boolean onInterceptDismissSettings();
    }

    public GpsSettingDialog basicSetting(OnSettingClickListener onSettingClickListener) {

        return (GpsSettingDialog) this.setMessage("您尚未开启定位服务，请在手机设置中允许应用定位")
                .setIcon(R.drawable.icon_alert_prompt)
                .setPositiveButton("去开启", (dialog, which) -> {
                    if (onSettingClickListener != null && onSettingClickListener.onInterceptOpenSettings()) return;
                    // With no listener, or a false return, the system location-source settings
                    // screen is started through its action string, using this dialog's
                    // getContext(), and the dialog is then dismissed.
                    getContext().startActivity(new Intent().setAction("android.settings.LOCATION_SOURCE_SETTINGS"));
                    dialog.dismiss();
                })
                .setNegativeButton("不再提示", (dialog, which) -> {
                    if (onSettingClickListener != null && onSettingClickListener.onInterceptDismissSettings()) return;
                    dialog.dismiss();
                });
    }
}
