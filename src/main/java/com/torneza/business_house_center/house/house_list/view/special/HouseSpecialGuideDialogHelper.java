/*
 * Shows the guide dialog at most once per process. The static flag is set after the first show,
 * and every later call returns at once without using the listener.
 */
package com.torneza.business_house_center.house.house_list.view.special;

import android.content.Context;
import android.content.DialogInterface;

public class HouseSpecialGuideDialogHelper {
    public static boolean hasShow = false;

    public static void show(Context context, DialogInterface.OnDismissListener dismissListener) {
        if (hasShow) {
            return;
        }
        HouseSpecialDialog dialog = new HouseSpecialDialog(context);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setOnDismissListener(dismissListener);
        hasShow = true;
    }
}
