/*
 * The library's confirm dialog: layout, buttons and close handling all come from
 * LinkDialogPolicyType1. This class only passes the constructor arguments up and picks the library
 * dialog style. It is shown through a DialogCore, which reads getDialogStyle when it builds the
 * dialog.
 */
package com.torneza.newlink.libcore.ui.dialog.impl;

import android.content.DialogInterface;

import com.torneza.newlink.identification.dialog.LinkDialogPolicyType1;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.ui.dialog.inter.IOnClickListener;

/**
 * Confirm dialog with a title, a message and one or two buttons, an optional close icon and an
 * optional custom content view ({@link LinkDialogPolicyType1}); shown in the library's default
 * dialog style.
 */
public class DialogPolicyType1 extends LinkDialogPolicyType1 {

    /**
     * @param leftBtnText 传空时，不显示左侧按钮
     */
    public DialogPolicyType1(String title, String leftBtnText, String rightBtnText, String message,
                             IOnClickListener leftBtnClickListener,
                             IOnClickListener rightBtnClickListener,
                             DialogInterface.OnDismissListener dismissListener) {
        // Takes no isDisableClose, so the close behaviour is whatever the parent's shorter
        // constructor chooses.
        super(title, leftBtnText, rightBtnText, message, leftBtnClickListener, rightBtnClickListener,
                dismissListener);
    }

    /**
     * @param isDisableClose 为true时隐藏关闭按钮且不可取消
     */
    public DialogPolicyType1(String title, String leftBtnText, String rightBtnText, String message,
                             IOnClickListener leftBtnClickListener,
                             IOnClickListener rightBtnClickListener,
                             boolean isDisableClose,
                             DialogInterface.OnDismissListener dismissListener) {
        super(title, leftBtnText, rightBtnText, message, leftBtnClickListener, rightBtnClickListener,
                isDisableClose, dismissListener);
    }

    /**
     * DialogCore uses this as the Dialog theme; -1 here would fall back to the default dialog
     * theme.
     */
    @Override
    public int getDialogStyle() {
        return R.style.LibCoreDialog;
    }
}
