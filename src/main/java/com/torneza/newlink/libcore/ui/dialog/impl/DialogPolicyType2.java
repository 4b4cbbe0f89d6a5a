/*
 * Two-button confirm dialog policy that gives the dialog core its layout, style, cancel rule,
 * dismiss listener and view wiring. The constructors only store texts, listeners and flags. init
 * later binds them to the views of layout_dialog_type1, and the button getters return null until
 * it has run. setCore supplies the IShowCore that both button listeners receive and that the close
 * view dismisses. changeWindowParams stretches the window to the display width.
 */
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
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.ui.dialog.inter.ADialogPolicy;
import com.torneza.newlink.libcore.ui.dialog.inter.IOnClickListener;
import com.torneza.newlink.libcore.ui.dialog.inter.IShowCore;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;

public class DialogPolicyType2 extends ADialogPolicy {

    /**
     * Either listener may be null; the click handlers check before calling it.
     */
    private IOnClickListener mLeftBtnClickListener;
    private IOnClickListener mRightBtnClickListener;
    private String mTitle;
    private String mLeftBtnText;
    private String mRightBtnText;
    private String mMessage;
    private TextView mTvLeftBtn;
    private TextView mTvRightBtn;
    /**
     * Read at click time by both button handlers and the close handler, so it only needs to be set
     * before the first click.
     */
    private IShowCore mCore;
    private View mCloseView;
    /**
     * Stays false unless the eight-argument constructor sets it, so only that constructor can make
     * the dialog non-cancelable and hide the close view.
     */
    private boolean isDisableClose;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Delegates with a null dismiss listener. The default texts are read from string resources
     * through LibConfig's context, so that context must be ready when the dialog is built.
     */
    public DialogPolicyType2(String title, String message, IOnClickListener
        leftClickListener, IOnClickListener rightClickListener) {
        // No button texts are given here, so the buttons show 取消 and 确定.
        this(title, LibConfig.getContext().getString(R.string.cancel),
                LibConfig.getContext().getString(R.string.sure), message, leftClickListener, rightClickListener, null);
    }
    /**
     * Same default texts as the previous constructor, but keeps the given dismiss listener.
     */
    public DialogPolicyType2(String title, String message, IOnClickListener
            leftClickListener, IOnClickListener rightClickListener, DialogInterface.OnDismissListener
            dismissListener) {
        this(title, LibConfig.getContext().getString(R.string.cancel),
                LibConfig.getContext().getString(R.string.sure), message, leftClickListener, rightClickListener, dismissListener);
    }

    /**
     * @param leftBtnText            传空时，不显示取消按钮
     */
    public DialogPolicyType2(String title, String leftBtnText, String rightBtnText, String
        message, IOnClickListener leftClickListener, IOnClickListener rightClickListener, DialogInterface.OnDismissListener dismissListener) {
        // Leaves isDisableClose false, so a dialog built this way stays cancelable and keeps its
        // close view.
        this.mTitle = title;
        this.dismissListener = dismissListener;
        this.mLeftBtnText = leftBtnText;
        this.mRightBtnText = rightBtnText;
        this.mMessage = message;
        this.mLeftBtnClickListener = leftClickListener;
        this.mRightBtnClickListener = rightClickListener;
    }

    /**
     * @param leftBtnText            传空时，不显示取消按钮
     * @param isDisableClose         为true时隐藏关闭按钮且不可取消
     */
    public DialogPolicyType2(String title, String leftBtnText, String rightBtnText, String
            message, IOnClickListener leftClickListener, IOnClickListener rightClickListener,boolean isDisableClose,
                             DialogInterface.OnDismissListener dismissListener) {
        // Unlike the seven-argument form, it also records isDisableClose, which getCancelable and
        // init both read.
        this.mTitle = title;
        this.isDisableClose = isDisableClose;
        this.dismissListener = dismissListener;
        this.mLeftBtnText = leftBtnText;
        this.mRightBtnText = rightBtnText;
        this.mMessage = message;
        this.mLeftBtnClickListener = leftClickListener;
        this.mRightBtnClickListener = rightClickListener;
    }

    /**
     * Null when the four-argument constructor was used.
     */
    @Override public DialogInterface.OnDismissListener getOnDismissListener() {
        return this.dismissListener;
    }

    /**
     * init calls this only when mMessage is null; a null result leaves the layout's content area
     * as it is.
     */
    protected View getContentView() {
        return null;
    }

    /**
     * Null until init has run; the same holds for getRightBtn.
     */
    public TextView getLeftBtn() {
        return mTvLeftBtn;
    }

    public TextView getRightBtn() {
        return mTvRightBtn;
    }

    /**
     * Cancelable unless isDisableClose is set, which matches init hiding the close view in that
     * case.
     */
    @Override public boolean getCancelable() {
        if (isDisableClose){
            return false;
        }
        return true;
    }

    @Override
    public int getViewId() {
        // init expects this layout to contain tv_left_btn, tv_right_btn, dialog_clone, tv_title,
        // divider and tv_message, and ll_content for a custom body.
        return R.layout.layout_dialog_type1;
    }

    @Override
    public int getDialogStyle() {
        return R.style.LibCoreDialogV2;
    }

    @Override
    public void init(View view) {
        // The buttons are kept in fields so getLeftBtn and getRightBtn can return them after init.
        mTvLeftBtn = (TextView) view.findViewById(R.id.tv_left_btn);
        mTvRightBtn = (TextView) view.findViewById(R.id.tv_right_btn);

        // Looked up in every case, because both the visibility change and the click listener below
        // use it.
        mCloseView = view.findViewById(R.id.dialog_clone);

        // Hidden only when isDisableClose is true; otherwise it keeps the visibility set in the
        // layout.
        if (isDisableClose){
            mCloseView.setVisibility(View.GONE);
        }

        // A null or empty title hides the title view instead of leaving a blank line.
        if (!TextUtils.isEmpty(mTitle)) {
            view.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
            // Every string put into a view here first goes through SensitiveDataMonitor.monitor.
            SensitiveDataMonitor.monitor(mTitle);
            ((TextView) view.findViewById(R.id.tv_title)).setText(mTitle);
        } else {
            view.findViewById(R.id.tv_title).setVisibility(View.GONE);
        }
        // The left button shows only when both texts are non-empty. For example, leftBtnText ""
        // with rightBtnText "OK" hides the left button and the divider and leaves a single button.
        if (!TextUtils.isEmpty(mLeftBtnText) && !TextUtils.isEmpty(mRightBtnText)) {
            SensitiveDataMonitor.monitor(mLeftBtnText);
            mTvLeftBtn.setText(mLeftBtnText);
            mTvLeftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the clicked view and mCore; nothing in this handler
                    // dismisses the dialog, so that is left to the listener.
                    if (mLeftBtnClickListener != null) {
                        mLeftBtnClickListener.onClick(v, mCore);
                    }
                }
            });
        } else {
            mTvLeftBtn.setVisibility(View.GONE);
            view.findViewById(R.id.divider).setVisibility(View.GONE);
        }
        // The right button is never hidden here, even when its text is null or empty.
        SensitiveDataMonitor.monitor(mRightBtnText);
        mTvRightBtn.setText(mRightBtnText);
        mTvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRightBtnClickListener != null) {
                    mRightBtnClickListener.onClick(v, mCore);
                }
            }
        });

        // Any non-null message, even an empty one, goes into tv_message; only null falls through
        // to getContentView, unlike the title's emptiness check.
        if (mMessage != null) {
            SensitiveDataMonitor.monitor(mMessage);
            ((TextView) view.findViewById(R.id.tv_message)).setText(mMessage);
        } else if (getContentView() != null) {
            ((RelativeLayout) view.findViewById(R.id.ll_content)).removeAllViews();
            ((RelativeLayout) view.findViewById(R.id.ll_content)).addView(getContentView(), new ViewGroup
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // Dismisses through mCore, so a click does nothing until setCore has been called.
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCore != null) {
                    mCore.dismiss();
                }
            }
        });
    }

    @Override
    public void changeWindowParams(Window window) {
        // The base changes are applied first, and the full-width setting below is applied after
        // them.
        super.changeWindowParams(window);
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth();    // 宽度设置为屏幕宽度
        window.setAttributes(p);
    }

    @Override
    public void setCore(IShowCore core) {
        // Can be called before or after init, because every handler reads mCore only when it is
        // clicked.
        this.mCore = core;
    }
}
