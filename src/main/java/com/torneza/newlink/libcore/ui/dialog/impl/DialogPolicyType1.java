package com.torneza.newlink.libcore.ui.dialog.impl;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.ui.dialog.inter.ADialogPolicy;
import com.torneza.newlink.libcore.ui.dialog.inter.IOnClickListener;
import com.torneza.newlink.libcore.ui.dialog.inter.IShowCore;

/**
 * Confirm dialog with a title, a message and one or two buttons, an optional close icon and an
 * optional custom content view; shown in the library's default dialog style.
 */
public class DialogPolicyType1 extends ADialogPolicy {

    private IShowCore mCore;
    private TextView mTvLeftBtn;
    private TextView mTvRightBtn;
    private String mTitle;
    private String mLeftBtnText;
    private String mRightBtnText;
    private String mMessage;
    private IOnClickListener mLeftBtnClickListener;
    private IOnClickListener mRightBtnClickListener;
    private View mCloseView;
    private boolean isDisableClose;
    private DialogInterface.OnDismissListener dismissListener;

    public DialogPolicyType1(String title, String message, IOnClickListener leftBtnClickListener,
                             IOnClickListener rightBtnClickListener) {
        this(title, null, null, message, leftBtnClickListener, rightBtnClickListener, null);
    }

    /**
     * @param leftBtnText 传空时，不显示左侧按钮
     */
    public DialogPolicyType1(String title, String leftBtnText, String rightBtnText, String message,
                             IOnClickListener leftBtnClickListener,
                             IOnClickListener rightBtnClickListener,
                             DialogInterface.OnDismissListener dismissListener) {
        this(title, leftBtnText, rightBtnText, message, leftBtnClickListener, rightBtnClickListener,
                false, dismissListener);
    }

    /**
     * @param isDisableClose 为true时隐藏关闭按钮且不可取消
     */
    public DialogPolicyType1(String title, String leftBtnText, String rightBtnText, String message,
                             IOnClickListener leftBtnClickListener,
                             IOnClickListener rightBtnClickListener,
                             boolean isDisableClose,
                             DialogInterface.OnDismissListener dismissListener) {
        this.mTitle = title;
        this.mLeftBtnText = leftBtnText;
        this.mRightBtnText = rightBtnText;
        this.mMessage = message;
        this.mLeftBtnClickListener = leftBtnClickListener;
        this.mRightBtnClickListener = rightBtnClickListener;
        this.isDisableClose = isDisableClose;
        this.dismissListener = dismissListener;
    }

    @Override
    public DialogInterface.OnDismissListener getOnDismissListener() {
        return dismissListener;
    }

    public TextView getLeftBtn() {
        return mTvLeftBtn;
    }

    public TextView getRightBtn() {
        return mTvRightBtn;
    }

    /**
     * Without the close icon the dialog can only be left through its buttons.
     */
    @Override
    public boolean getCancelable() {
        return !isDisableClose;
    }

    @Override
    public int getViewId() {
        return R.layout.layout_dialog_type1;
    }

    @Override
    public void init(View view) {
        mTvLeftBtn = (TextView) view.findViewById(R.id.tv_left_btn);
        mTvRightBtn = (TextView) view.findViewById(R.id.tv_right_btn);
        mCloseView = view.findViewById(R.id.dialog_clone);
        if (isDisableClose) {
            mCloseView.setVisibility(View.GONE);
        }

        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(mTitle)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(mTitle);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // Two buttons only when both texts are given; otherwise just the right one.
        if (!TextUtils.isEmpty(mLeftBtnText) && !TextUtils.isEmpty(mRightBtnText)) {
            mTvLeftBtn.setText(mLeftBtnText);
            mTvLeftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLeftBtnClickListener != null) {
                        mLeftBtnClickListener.onClick(v, mCore);
                    }
                }
            });
        } else {
            mTvLeftBtn.setVisibility(View.GONE);
            view.findViewById(R.id.divider).setVisibility(View.GONE);
        }

        mTvRightBtn.setText(mRightBtnText);
        mTvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRightBtnClickListener != null) {
                    mRightBtnClickListener.onClick(v, mCore);
                }
            }
        });

        if (mMessage != null) {
            ((TextView) view.findViewById(R.id.tv_message)).setText(mMessage);
        } else if (getContentView() != null) {
            RelativeLayout content = (RelativeLayout) view.findViewById(R.id.ll_content);
            content.removeAllViews();
            content.addView(getContentView(), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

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
        super.changeWindowParams(window);
        // Full screen width.
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = d.getWidth();
        window.setAttributes(lp);
    }

    @Override
    public void setCore(IShowCore core) {
        mCore = core;
    }

    /**
     * Custom content shown instead of the message when no message is given.
     */
    protected View getContentView() {
        return null;
    }
}
