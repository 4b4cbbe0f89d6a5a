/*
 * Builds a two-button dialog policy. The constructors only store the title, message, button texts,
 * click listeners, a close-disable flag and a dismiss listener, and init later binds them onto the
 * inflated R.layout.layout_dialog_type1_link view. The show core given through setCore is kept in
 * mCore and read by the click handlers only when a click happens, so the buttons and the close
 * view reach the dialog through it. Subclasses can override getContentView to fill the content
 * area when no message is given, and changeWindowParams widens the window to the display width.
 */
package com.torneza.newlink.identification.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.ui.dialog.inter.ADialogPolicy;
import com.torneza.newlink.libcore.ui.dialog.inter.IOnClickListener;
import com.torneza.newlink.libcore.ui.dialog.inter.IShowCore;

public class LinkDialogPolicyType1 extends ADialogPolicy {

    /**
     * Null until setCore runs; the handlers read it at click time, so setCore may come before or
     * after init, but a button click before it passes null to the listener.
     */
    private IShowCore mCore;
    private TextView mTvLeftBtn;
    private TextView mTvRightBtn;
    private String mTitle;
    private String mLeftBtnText;
    private String mRightBtnText;
    private String mMessage;
    private IOnClickListener mRightBtnClickListener;
    private IOnClickListener mLeftBtnClickListener;
    private View mCloseView;
    /**
     * When true, the close view is hidden and getCancelable returns false; only the eight-argument
     * constructor sets it, and the other constructors leave it false.
     */
    private boolean isDisableClose;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * No button texts are given here, so the buttons show 取消 and 确定.
     */
    public LinkDialogPolicyType1(String title,
                                 String message,
                                 IOnClickListener leftBtnClickListener,
                                 IOnClickListener rightBtnClickListener) {
        // Delegates with a null dismiss listener, so getOnDismissListener returns null for dialogs
        // built this way.
        this(title, LibConfig.getContext().getString(R.string.cancel),
                LibConfig.getContext().getString(R.string.sure), message, leftBtnClickListener, rightBtnClickListener, null);
    }

    public LinkDialogPolicyType1(String title,
                                 String message,
                                 IOnClickListener leftBtnClickListener,
                                 IOnClickListener rightBtnClickListener,
                                 DialogInterface.OnDismissListener dismissListener) {
        this(title, LibConfig.getContext().getString(R.string.cancel),
                LibConfig.getContext().getString(R.string.sure), message, leftBtnClickListener, rightBtnClickListener, dismissListener);
    }

    /**
     * This constructor leaves isDisableClose false, so the dialog stays cancelable and shows its
     * close view.
     */
    public LinkDialogPolicyType1(String title,
                                 String leftBtnText,
                                 String rightBtnText,
                                 String message,
                                 IOnClickListener leftBtnClickListener,
                                 IOnClickListener rightBtnClickListener,
                                 DialogInterface.OnDismissListener dismissListener) {
        this.mTitle = title;
        this.dismissListener = dismissListener;
        this.mLeftBtnText = leftBtnText;
        this.mRightBtnText = rightBtnText;
        this.mMessage = message;
        this.mLeftBtnClickListener = leftBtnClickListener;
        this.mRightBtnClickListener = rightBtnClickListener;
    }

    /**
     * 关闭标题
     *
     * @param title               标题
     * @param leftBtnText         左侧按钮文案
     * @param rightBtnText        右侧按钮文案
     * @param message             内容
     * @param leftBtnClickListener 左侧按钮回调
     */
    public LinkDialogPolicyType1(String title,
                                 String leftBtnText,
                                 String rightBtnText,
                                 String message,
                                 IOnClickListener leftBtnClickListener,
                                 IOnClickListener rightBtnClickListener,
                                 boolean isDisableClose,
                                 DialogInterface.OnDismissListener dismissListener) {
        this.mTitle = title;
        this.isDisableClose = isDisableClose;
        this.dismissListener = dismissListener;
        this.mLeftBtnText = leftBtnText;
        this.mRightBtnText = rightBtnText;
        this.mMessage = message;
        this.mLeftBtnClickListener = leftBtnClickListener;
        this.mRightBtnClickListener = rightBtnClickListener;
    }

    @Override
    public DialogInterface.OnDismissListener getOnDismissListener() {
        return dismissListener;
    }

    /**
     * Both button getters return null until init has looked up the views.
     */
    public TextView getLeftBtn() {
        return mTvLeftBtn;
    }

    public TextView getRightBtn() {
        return mTvRightBtn;
    }

    @Override
    public boolean getCancelable() {
        return !isDisableClose;
    }

    @Override
    public int getViewId() {
        return R.layout.layout_dialog_type1_link;
    }

    @Override
    public void init(View parent) {
        mTvLeftBtn = (TextView) parent.findViewById(R.id.tv_left_btn);
        mTvRightBtn = (TextView) parent.findViewById(R.id.tv_right_btn);
        // The close view is used without a check further down, so the layout must contain
        // R.id.dialog_clone or init throws a NullPointerException.
        mCloseView = parent.findViewById(R.id.dialog_clone);
        if (isDisableClose) {
            mCloseView.setVisibility(View.GONE);
        }

        // A null or empty title hides the title view instead of showing an empty line.
        if (!TextUtils.isEmpty(mTitle)) {
            ((TextView) parent.findViewById(R.id.tv_title)).setVisibility(View.VISIBLE);
            SensitiveDataMonitor.monitor(mTitle);
            ((TextView) parent.findViewById(R.id.tv_title)).setText(mTitle);
        } else {
            parent.findViewById(R.id.tv_title).setVisibility(View.GONE);
        }

        // The left button and its divider appear only when both button texts are non-empty; for
        // example, an empty leftBtnText hides them and leaves only the right button.
        if (!TextUtils.isEmpty(mLeftBtnText) && !TextUtils.isEmpty(mRightBtnText)) {
            SensitiveDataMonitor.monitor(mLeftBtnText);
            mTvLeftBtn.setText(mLeftBtnText);
            mTvLeftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mLeftBtnClickListener != null) {
                        mLeftBtnClickListener.onClick(view, mCore);
                    }
                }
            });
        } else {
            mTvLeftBtn.setVisibility(View.GONE);
            parent.findViewById(R.id.divider).setVisibility(View.GONE);
        }

        // The right button is always shown and wired, even when its text is null or empty.
        SensitiveDataMonitor.monitor(mRightBtnText);
        mTvRightBtn.setText(mRightBtnText);
        mTvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRightBtnClickListener != null) {
                    mRightBtnClickListener.onClick(view, mCore);
                }
            }
        });

        // A non-null message wins, even an empty one; only a null message lets a subclass view
        // replace the children of ll_content, and with neither the layout's default content stays.
        if (mMessage != null) {
            SensitiveDataMonitor.monitor(mMessage);
            ((TextView) parent.findViewById(R.id.tv_message)).setText(mMessage);
        } else if (getContentView() != null) {
            ((RelativeLayout) parent.findViewById(R.id.ll_content)).removeAllViews();
            ((RelativeLayout) parent.findViewById(R.id.ll_content)).addView(getContentView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // Dismisses through the core only once setCore has supplied one; before that, the tap does
        // nothing.
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCore != null) {
                    mCore.dismiss();
                }
            }
        });
    }

    @Override
    public void changeWindowParams(Window window) {
        // After the base adjustments, the width is set to the full width of the default display.
        super.changeWindowParams(window);
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = d.getWidth();
        window.setAttributes(lp);
    }

    @Override
    public void setCore(IShowCore core) {
        mCore = core;
    }

    @Override
    public int getDialogStyle() {
        return R.style.link_LibCoreDialog;
    }

    /**
     * <p>如果children是TextView或者子类中长按到Text后弹出菜单无效</p>
     */
    protected View getContentView() {
        return null;
    }
}
