/*
 * Dialog subclass with nothing of its own: both constructors pass the context, and optionally a
 * theme resource, straight to BaseDialog.
 */
package com.torneza.business_house_center.house.house_list.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.torneza.newlink.libbase.base.BaseDialog;

public class HouseAttentionDialog extends BaseDialog {

    public HouseAttentionDialog(@NonNull Context context) {
        super(context);
    }

    public HouseAttentionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
