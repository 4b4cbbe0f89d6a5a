/*
 * Drives a modal dialog in which the user fills in the middle four digits of a customer's phone
 * number, and then saves the completed number to the server. The constructor builds the dialog
 * around a CommonFocusPhoneCode input. showCompletePhoneDialog stores the item and listener and
 * passes the old number to that input. The positive button reads the 11-digit result back, writes
 * it into the item and calls savePhone, which reports progress and outcome through
 * OnCommonPhoneFillOperateListener. The isRequestFinishDialog flag decides whether the dialog
 * closes on the button press or only once the server answers.
 */
package com.torneza.newlink.libcore.tools.completephone;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.CoreApi;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.cydetec.common.ui.utils.ToastUtil;

import java.util.HashMap;

public class CommonCompletePhonePresenter implements DialogInterface.OnClickListener {
    private Activity                                   mActivity;
    private CommonFocusPhoneCode                       CommonFocusPhoneCode;
    private OnCommonPhoneFillOperateListener           mOnPhoneFillOperateListener;
    private boolean isRequestNet         = true;
    /**
     * When true, the positive button leaves the dialog open and the response handler closes it
     * instead. It is set only by setRequestFinishDialog and is never cleared.
     */
    private boolean isRequestFinishDialog = false;
    private MyAlertDialog                              mMyAlertDialog;
    private CompletePhoneBean                          mItem;
    /**
     * Holds the save request in flight, so that a repeated submit can cancel the earlier one.
     */
    private HttpCall<Result<CustomerSavePhoneVo>> mSubmitCall;

    public void setRequestNet(boolean requestNet) {
    }

    public CommonCompletePhonePresenter(Activity activity, String title) {
        this(activity, title, null);
    }

    public CommonCompletePhonePresenter(Activity activity, String title, DialogInterface.OnDismissListener onDismissListener) {
        mActivity = activity;
        mMyAlertDialog = new MyAlertDialog(mActivity);

        // With auto-dismiss off, closing is left to the explicit dismiss() calls in the button
        // handlers and the response handler.
        mMyAlertDialog.setAutoDismiss(false);

        View codeView = ThemeHelper.getPluginThemeWrappedInflater(LibConfig.getContext())
                .inflate(R.layout.view_common_phone_complete, null);
        // Only this child view, not the inflated root, is placed in the dialog below.
        CommonFocusPhoneCode = (CommonFocusPhoneCode) codeView.findViewById(R.id.focus_phone_code);


        // A null or empty title falls back to the default prompt string.
        if (TextUtils.isEmpty(title)) {
            mMyAlertDialog.setSubTitle(R.string.string_record_customer_input_phone);
        } else {
            mMyAlertDialog.setSubTitle(title);
        }

        if (null != onDismissListener) {
            mMyAlertDialog.setOnDismissListener(onDismissListener);

        }
        mMyAlertDialog.setView(CommonFocusPhoneCode);
        mMyAlertDialog.setPositiveButton(R.string.string_record_zhiye_dialog_position, this)
                .setNegativeButton(R.string.string_record_zhiye_dialog_negative,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (null != mMyAlertDialog)
                                    mMyAlertDialog.dismiss();
                                if (null != mOnPhoneFillOperateListener) {
                                    mOnPhoneFillOperateListener.onPhoneCancel();
                                }
                            }
                        });
        // The dialog is not cancelable, so the cancel button is the exit that reports
        // onPhoneCancel.
        mMyAlertDialog.setCancelable(false);


    }

    /**
     * Close the dialog only after the request has finished
     */
    public void setRequestFinishDialog() {
        isRequestFinishDialog = true;
    }

    private void savePhone(final String customerId, String oldPhone, String newPhone) {

        // Cancels any earlier request, so only the latest submission can call back.
        if (null != mSubmitCall) mSubmitCall.cancel();

        if (null != mOnPhoneFillOperateListener)
            mOnPhoneFillOperateListener.onPhonePre();

        if (!isRequestNet) {
            if (null != mOnPhoneFillOperateListener)
                mOnPhoneFillOperateListener.onPhoneYes(mItem);

            return;
        }

        // The request body is the JSON of the generateData map, with the keys phone, oldPhone and
        // customerId.
        mSubmitCall = ApiClient.create(CoreApi.class).editCustomerPhone(DataUtil.toJson(generateData(customerId, oldPhone, newPhone)));
        mSubmitCall.enqueue(new SimpleCallback<Result<CustomerSavePhoneVo>>() {
            @Override
            public void onResponse(HttpCall<Result<CustomerSavePhoneVo>> call, Result<CustomerSavePhoneVo> result) {
                // The dismiss listener is cleared first, so the caller's OnDismissListener does
                // not fire on this close. The dialog closes here for both success and error
                // results, but onNetworkError leaves it open.
                if (isRequestFinishDialog && null != mMyAlertDialog) {
                    mMyAlertDialog.setOnDismissListener(null);
                    mMyAlertDialog.dismiss();
                }
                // errno 0 means success. Any other value, or a null result, is a failure, reported
                // with the server's error text or a fixed fallback message. The toast is shown
                // only when a listener is set.
                if (null != result && result.errno == 0) {

                    if (null != mOnPhoneFillOperateListener)
                        mOnPhoneFillOperateListener.onPhoneYes(mItem);
                } else {
                    if (null != mOnPhoneFillOperateListener) {
                        String message = (null != result) ? result.error : "";
                        message = TextUtils.isEmpty(message) ? "电话号码补全失败" : message;
                        ToastUtil.toast(mActivity, message);
                        mOnPhoneFillOperateListener.onPhoneFailed(customerId, message, mItem);
                    }
                }
            }

            @Override
            protected void onNetworkError(HttpCall<Result<CustomerSavePhoneVo>> call, Throwable t) {
                // A network failure uses one fixed message for both the toast and onPhoneFailed.
                super.onNetworkError(call, t);
                if (null != mOnPhoneFillOperateListener) {
                    ToastUtil.toast(mActivity, "网络异常，电话号码补全失败");
                    mOnPhoneFillOperateListener.onPhoneFailed(customerId, "网络异常，电话号码补全失败", mItem);
                }
            }
        });
    }

    private HashMap<String, String> generateData(String customerId, String oldPhone, String newPhone) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone", newPhone);
        params.put("oldPhone", oldPhone);
        params.put("customerId", customerId);

        return params;
    }

    public void showCompletePhoneDialog(CompletePhoneBean item, OnCommonPhoneFillOperateListener listener) {
        // Returns silently when the item is null or the activity is destroyed, so no listener
        // callback follows.
        if (null == item || null == mMyAlertDialog || null == mActivity || mActivity.isDestroyed())
            return;
        mOnPhoneFillOperateListener = listener;
        mItem = item;
        mMyAlertDialog.show();
        // The data is set after show(). An old number that is not exactly 11 characters is ignored
        // by setDatas, and the input keeps its earlier state.
        CommonFocusPhoneCode.setDatas(mItem.oldPhone);

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Without setRequestFinishDialog, the dialog closes before the input is checked, so an
        // incomplete number closes it with no listener call. With the flag set, an incomplete
        // number leaves the dialog open.
        if (null != mMyAlertDialog && !isRequestFinishDialog)
            mMyAlertDialog.dismiss();
        String phoneCode = CommonFocusPhoneCode.getPhoneCode();
        // Only a full 11-character result is saved; for example 138 + 1234 + 5678 gives
        // 13812345678. The item is changed in place before the request, so it keeps the new number
        // and is_enable 1 even if the save fails.
        if (null != mItem && !TextUtils.isEmpty(phoneCode) && phoneCode.length() == 11) {
            mItem.newPhone = phoneCode;
            mItem.is_enable = 1;//补全电话 默认为可用
            savePhone(mItem.customerId, mItem.oldPhone, mItem.newPhone);
        }
    }

    public static class PhoneEdit {
        public String new_phone; //130****3030
        public String phone;    //139****3333
    }
}
