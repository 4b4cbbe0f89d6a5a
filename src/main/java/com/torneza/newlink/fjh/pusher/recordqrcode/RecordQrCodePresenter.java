/*
 * Asks the server whether one report record has repeat records for today and decides whether the
 * caller may proceed. checkQrCodeStatus shows loading, then sends the register id as a one-element
 * JSON list together with today's date. On a response it hides loading and acts on the status.
 * Status 1 asks for confirmation in a dialog, status 2 shows the server's text as a toast and
 * stops, and any other status calls the listener at once. setContext must run first, because the
 * context drives loading, the dialog and the toast, and both callbacks return early when it is
 * null or its activity is finishing or destroyed.
 */
package com.torneza.newlink.fjh.pusher.recordqrcode;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.model.ReportRecordBean;
import com.torneza.newlink.fjh.api.CustomerApi;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.base.BaseOldLoadActivity;
import com.torneza.newlink.work.model.RecordRepeatCheckBean;
import com.cydetec.common.ui.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RecordQrCodePresenter {

    /**
     * Status values of the repeat check: a repeat record exists that the user may override, or a
     * same-day repeat that blocks.
     */
    public static final int EXIST_REPEAT_RECORD = 1;
    public static final int EXIST_REPEAT_RECORD_SAME_DAY = 2;

    /**
     * Formats the current time as four-digit year, two-digit month and two-digit day joined by
     * dashes.
     */
    private SimpleDateFormat CheckDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private Context mContext;

    public void setContext(Context context) {
        mContext = context;
    }

    public void checkQrCodeStatus(ReportRecordBean bean, OnCheckEnableListener listener) {
        // A null record or empty register id returns without loading and without calling the
        // listener.
        if (bean == null || TextUtils.isEmpty(bean.register_id)) {
            return;
        }
        showLoading(mContext);
        // Milliseconds since the epoch, formatted in the device's default time zone to give
        // today's date.
        long time = System.currentTimeMillis();
        List<String> ids = new ArrayList<>();
        ids.add(bean.register_id);
        ApiClient.create(CustomerApi.class).checkRepeatRecordState(DataUtil.toJson(ids), CheckDateFormat.format(time)).enqueue(new SimpleCallback<Result<RecordRepeatCheckBean>>() {
            @Override
            public void onResponse(HttpCall<Result<RecordRepeatCheckBean>> call, Result<RecordRepeatCheckBean> response) {
                // When the activity is gone the callback does nothing, not even hiding loading, so
                // no dialog or toast is shown on a dead screen.
                if (checkDestory()) {
                    return;
                }
                hideLoading(mContext);
                // A missing response or data hides loading but never calls the listener.
                if (response == null || response.data == null) {
                    return;
                }
                int status = response.data.status;
                String message = response.data.text;
                // Status 1: only the positive button goes on to the listener, and cancel just
                // closes the dialog.
                if (status == EXIST_REPEAT_RECORD) {
                    new MyAlertDialog(mContext)
                            .setMessage(message)
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if (listener != null) {
                                        listener.onCanJumpQrCode(bean);
                                    }
                                }
                            })
                            .show();
                } else if (status == EXIST_REPEAT_RECORD_SAME_DAY) {
                    // Status 2 blocks: the server's text is shown and the listener is not called.
                    ToastUtil.toast(mContext, message);
                } else {
                    // Any other status, including 0, proceeds with no prompt.
                    if (listener != null) {
                        listener.onCanJumpQrCode(bean);
                    }
                }
            }

            @Override
            protected void onNetworkError(HttpCall<Result<RecordRepeatCheckBean>> call, Throwable t) {
                // The base handling runs first, then loading is hidden; the listener is never
                // called on network failure.
                super.onNetworkError(call, t);
                if (checkDestory()) {
                    return;
                }
                hideLoading(mContext);
            }

        });
    }

    /**
     * True when the context is null, or when it is an activity of either base type that is
     * finishing or destroyed. Any other Context type counts as still alive.
     */
    private boolean checkDestory() {
        if (mContext != null && mContext instanceof BaseActivity && (((BaseActivity) mContext).isFinishing() || ((BaseActivity) mContext).isDestroyed())) {
            return true;
        }
        if (mContext != null && mContext instanceof BaseOldLoadActivity && (((BaseOldLoadActivity) mContext).isFinishing() || ((BaseOldLoadActivity) mContext).isDestroyed())) {
            return true;
        }
        return mContext == null;
    }

    /**
     * Only the two activity base types can show loading. Other contexts show nothing, and
     * destroyed activities are skipped.
     */
    private void showLoading(Context context) {
        if (context != null && context instanceof BaseActivity) {
            BaseActivity what = (BaseActivity) context;
            if (!what.isDestroyed()) {
                what.showLoading();
            }
        }
        if (context != null && context instanceof BaseOldLoadActivity) {
            BaseOldLoadActivity what = (BaseOldLoadActivity) context;
            if (!what.isDestroyed()) {
                what.showLoading();
            }
        }
    }

    /**
     * Counterpart of showLoading under the same type and destroyed checks.
     */
    private void hideLoading(Context context) {
        if (context != null && context instanceof BaseActivity) {
            BaseActivity what = (BaseActivity) context;
            if (!what.isDestroyed()) {
                what.dismissLoading();
            }
        }
        if (context != null && context instanceof BaseOldLoadActivity) {
            BaseOldLoadActivity what = (BaseOldLoadActivity) context;
            if (!what.isDestroyed()) {
                what.dismissLoading();
            }
        }
    }

    /**
     * Called only when the check lets the user proceed: directly for unlisted statuses, or after
     * confirmation for status 1.
     */
    public interface OnCheckEnableListener {
        void onCanJumpQrCode(ReportRecordBean bean);
    }
}
