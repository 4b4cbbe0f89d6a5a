/*
 * Overrides ADialogPolicy hooks: setCore stores the IShowCore used to dismiss, getViewId names the
 * layout, init binds it, and changeWindowParams widens the window. The agreement state lives only
 * in the CheckBox that init finds, so isAgreed depends on init having run.
 */
package com.torneza.newlink.fjh.identification.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.ui.dialog.inter.ADialogPolicy;
import com.torneza.newlink.libcore.ui.dialog.inter.IOnClickListener;
import com.torneza.newlink.libcore.ui.dialog.inter.IShowCore;
import com.cydetec.common.ui.utils.ToastUtil;

/**
 * 实名认证引导弹窗：标题、协议勾选行（有协议文案时显示）、左“暂不认证”按钮与右“去认证”按钮。
 * 有协议时须先勾选同意，右按钮才交给 rightBtnClickListener；左按钮只关闭弹窗。
 */
public class DialogAgreeCheckPolicy extends ADialogPolicy {

    /**
     * Null until setCore; the left button checks it and the right button passes it on, so with a
     * null core the left button does nothing.
     */
    private IShowCore mCore;
    private final String mTitle;
    private final String mLeftBtnText;
    private final String mRightBtnText;
    private final String mProtocolText;
    private final String mProtocolUrl;
    private final IOnClickListener mRightBtnClickListener;
    private final DialogInterface.OnDismissListener mDismissListener;
    /**
     * Assigned in init; before that, isAgreed is false whenever there is protocol text.
     */
    private CheckBox mCbAgree;

    public DialogAgreeCheckPolicy(String title, String leftBtnText, String rightBtnText, String protocolText,
                                  String protocolUrl, IOnClickListener rightBtnClickListener,
                                  DialogInterface.OnDismissListener dismissListener) {
        this.mTitle = title;
        this.mLeftBtnText = leftBtnText;
        this.mRightBtnText = rightBtnText;
        this.mProtocolText = protocolText;
        this.mProtocolUrl = protocolUrl;
        this.mRightBtnClickListener = rightBtnClickListener;
        this.mDismissListener = dismissListener;
    }

    @Override
    public void setCore(IShowCore core) {
        mCore = core;
    }

    @Override
    public int getViewId() {
        return R.layout.dialog_identification_agree_check;
    }

    @Override
    public DialogInterface.OnDismissListener getOnDismissListener() {
        return mDismissListener;
    }

    /**
     * 是否需要勾选协议：只有给了协议文案才显示勾选行
     */
    private boolean hasProtocol() {
        // Empty or null protocol text skips the checkbox row and the agreement check entirely.
        return !TextUtils.isEmpty(mProtocolText);
    }

    /**
     * 当前是否可以继续：无协议或已勾选
     */
    public boolean isAgreed() {
        // No protocol gives true; a protocol with the box unchecked gives false; a protocol before
        // init (box null) gives false.
        return !hasProtocol() || (mCbAgree != null && mCbAgree.isChecked());
    }

    @Override
    public void init(View view) {
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        // An empty title hides the title view instead of leaving a blank line.
        if (TextUtils.isEmpty(mTitle)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(mTitle);
        }

        View protocolLayout = view.findViewById(R.id.layout_protocol);
        mCbAgree = (CheckBox) view.findViewById(R.id.cb_agree);
        TextView protocolView = (TextView) view.findViewById(R.id.tv_protocol);
        if (hasProtocol()) {
            protocolLayout.setVisibility(View.VISIBLE);
            protocolView.setText(mProtocolText);
            // Without a URL the protocol text shows but is not clickable.
            if (!TextUtils.isEmpty(mProtocolUrl)) {
                protocolView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BusUtil.goToWebViewActivity(v.getContext(), mProtocolUrl);
                    }
                });
            }
        } else {
            protocolLayout.setVisibility(View.GONE);
        }

        TextView leftBtn = (TextView) view.findViewById(R.id.tv_left_btn);
        TextView rightBtn = (TextView) view.findViewById(R.id.tv_right_btn);
        // Empty left text hides the button, leaving only the right one; otherwise the button only
        // dismisses.
        if (TextUtils.isEmpty(mLeftBtnText)) {
            leftBtn.setVisibility(View.GONE);
        } else {
            leftBtn.setText(mLeftBtnText);
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCore != null) {
                        mCore.dismiss();
                    }
                }
            });
        }
        // The right button is always shown; its text is set as given, even null.
        rightBtn.setText(mRightBtnText);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a toast and keeps the dialog open until the box is ticked.
                if (!isAgreed()) {
                    ToastUtil.toast(v.getContext(), R.string.string_identification_agree_protocol_first);
                    return;
                }
                if (mRightBtnClickListener != null) {
                    // The listener gets the core and decides itself whether to dismiss; this
                    // handler never dismisses, and with no listener the tap does nothing after the
                    // check.
                    mRightBtnClickListener.onClick(v, mCore);
                }
            }
        });
    }

    @Override
    public void changeWindowParams(Window window) {
        // The base adjustments run first; after them only the width is overridden.
        super.changeWindowParams(window);
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sets the window width to the full display width in px; other attributes stay as the base
        // set them.
        lp.width = d.getWidth();
        window.setAttributes(lp);
    }
}
