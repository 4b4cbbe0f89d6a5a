/*
 * Builds and shows an Android Dialog from an IDialogPolicy. show first dismisses any dialog this
 * core still shows, then initDialog creates a new Dialog and inflates the policy's layout. The
 * policy fills that layout and gets this core, then window and cancel settings are applied before
 * showing. The policy can be swapped through show(policy); dismiss and isShowing act on the last
 * dialog built.
 */
package com.torneza.newlink.libcore.ui.dialog.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.torneza.newlink.libcore.ui.dialog.inter.IDialogPolicy;
import com.torneza.newlink.libcore.ui.dialog.inter.IShowCore;

/**
 * Shows a dialog described by an IDialogPolicy: the policy gives the layout, style, animation,
 * window changes and cancel rules, fills the inflated view in init, and gets this core to dismiss
 * the dialog from its buttons. Each show builds a fresh dialog; it is shown only for a living
 * Activity context.
 */
public class DialogCore implements IShowCore {

    private final Context mContext;
    private IDialogPolicy mPolicy;
    private Dialog mDialog;

    public DialogCore(Context context) {
        this(context, null);
    }

    public DialogCore(Context context, IDialogPolicy policy) {
        mContext = context;
        mPolicy = policy;
    }

    @Override
    public void show(IDialogPolicy policy) {
        mPolicy = policy;
        show();
    }

    @Override
    public void show() {
        // Dismissing first keeps one core from stacking dialogs when show is called again.
        dismiss();
        if (mPolicy == null || mContext == null) {
            return;
        }
        initDialog();
        // The dialog is built even for a finishing Activity or a non-Activity context but shown
        // only otherwise, so isShowing then stays false.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog.show();
        }
    }

    @Override
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    private void initDialog() {
        int style = mPolicy.getDialogStyle();
        // -1 from the policy means no style, and theme 0 makes Dialog use the context's default
        // dialog theme.
        mDialog = new Dialog(mContext, style == -1 ? 0 : style);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int viewId = mPolicy.getViewId();
        // -1 means no layout: then no content view is set and the policy's init is never called.
        View root = viewId == -1 ? null : LayoutInflater.from(mContext).inflate(viewId, null);
        if (root != null) {
            mDialog.setContentView(root);
            mPolicy.init(root);
        }
        // The core is handed over even without a layout, so the policy can still dismiss.
        mPolicy.setCore(this);
        Window window = mDialog.getWindow();
        if (window != null) {
            // A transparent window background leaves the inflated layout to draw its own
            // background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (mPolicy.getAnimID() != -1) {
                window.setWindowAnimations(mPolicy.getAnimID());
            }
            mPolicy.changeWindowParams(window);
        }
        mDialog.setOnDismissListener(mPolicy.getOnDismissListener());
        mDialog.setCanceledOnTouchOutside(mPolicy.getCanceledOnTouchOutside());
        mDialog.setCancelable(mPolicy.getCancelable());
    }
}
