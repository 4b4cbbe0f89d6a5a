/*
 * Lets the user mark a customer as not followed up for a chosen number of days, with an optional
 * remark. The customer id comes from the launching intent. The day picker sets mPos, and the
 * remark field drives a live character counter. Submitting asks for confirmation first, then
 * saveRemark posts customerId, days and reason. On success it returns RESULT_OK with attend_status
 * under "data" and closes. Only one request is kept at a time: a new submit cancels the previous
 * one, and onDestroy cancels whatever is still held.
 */
package com.torneza.newlink.customer.unattend;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.customer.model.request.CustomUnattendRequest;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialog;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialogInfo;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.newlink.work.report.NewReportItemView;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MarkUnattendActivity extends BaseActivity implements TextWatcher {

    private static final String TAG = MarkUnattendActivity.class.getSimpleName();

    /**
     * Used only as the denominator of the "len/200" counter; nothing in this class stops the
     * remark from growing past it.
     */
    private static final int TOTAL_NUM = 200;
    /**
     * Sent both as the request's customerId and as the analytics "customerid"; it stays null if
     * the intent carried no "name" extra.
     */
    private String mCustomId;
    public static final int SHOW_UNATTEND = 0;
    public static final int SHOW_CANCEL_UNATTEND = 1;

    private LinearLayout btnSubmit;
    private EditText et_remark;
    private NewReportItemView customer;
    private TextView tv_num;
    /**
     * One request object is reused for every submit; saveRemark overwrites all three fields each
     * time, so stale values never leak between attempts.
     */
    private CustomUnattendRequest mRequestInfo = new CustomUnattendRequest();
    /**
     * Holds the latest request so that a repeated submit or onDestroy can cancel it.
     */
    private HttpCall<Result> mCustomUnattendCall;
    /**
     * Nothing in this class reassigns it, so a successful submit always returns
     * SHOW_CANCEL_UNATTEND (1) as the result.
     */
    private int attend_status = SHOW_CANCEL_UNATTEND;//1 取消   0 未跟进
    /**
     * Zero-based index into the day-option array; it is also the preselected row when the picker
     * is reopened.
     */
    private int mPos = 0;

    @Override
    protected void initIntentData(Bundle intent) {
        // The customer id travels under the extra key "name"; Bundle.getString yields null when
        // the key is absent.
        mCustomId = intent.getString("name");
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // The page view is recorded before the layout is set, tagged with the customer id read in
        // initIntentData.
        DigStatisticsManager.savePvEventWithAction("cust/detail/unfollow", new DigActionParams.Builder().put("customerid", mCustomId).build());
        setContentView(R.layout.activity_newhouse_markunattend);
        initView();
    }

    private void initView() {
        setTitle(R.string.mark_unattend_title);
        btnSubmit = (LinearLayout) findViewByIdExt(R.id.btnSubmit);
        et_remark = (EditText) findViewByIdExt(R.id.et_remark);
        tv_num = (TextView) findViewByIdExt(R.id.tv_num);
        customer = (NewReportItemView) findViewByIdExt(R.id.customer);
        customer.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        // The watcher is attached before the text is cleared, so setText("") below fires
        // afterTextChanged and shows "0/200" on first display.
        et_remark.addTextChangedListener(this);
        et_remark.setText("");
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btnSubmit) {
            // Submitting never sends directly; it only opens the confirmation dialog, whose
            // positive button calls saveRemark.
            showPromptDialog();
        } else if (id == R.id.customer) {
            showDaySelDialog();
        }

    }

    private void saveRemark() {
        // The remark is trimmed but not required, so an empty reason is sent as-is.
        String text = StringUtil.trim(et_remark.getText().toString());
        mProgressBar.show();
        mRequestInfo.customerId = mCustomId;
        // Converts the picker index to a day count. For example, choosing the third option (mPos
        // 2) sends days = 3.
        mRequestInfo.days = mPos + 1;
        mRequestInfo.reason = text;
        // Cancels any earlier request before replacing the reference, so at most one response can
        // finish this screen.
        if (mCustomUnattendCall != null) {
            mCustomUnattendCall.cancel();
        }
        Map<String, String> paramMap = RequestMapGenerateUtil.getBodyParams(mRequestInfo);

        mCustomUnattendCall = ApiClient.create(CustomerApi.DetailApi.class).setCustomUnattend(paramMap);
        mCustomUnattendCall.enqueue(new SimpleCallback<Result>() {
            @Override
            public void onResponse(HttpCall<Result> call, Result result) {
                mProgressBar.dismiss();
                if (result != null) {
                    // errno 0 means success; any other value shows the server's trimmed error text
                    // and keeps the screen open for a retry.
                    if (result.errno == 0) {
                        ToastUtil.toast(mContext, getString(R.string.unfollow_success));
                        Intent intent = new Intent();
                        intent.putExtra("data", attend_status);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        //失败
                        ToastUtil.toast(mContext, StringUtil.trim(result.error));
                    }
                } else {
                    // A null result gets the generic error toast; the progress bar was already
                    // dismissed above.
                    ToastUtil.toast(mContext, R.string.something_wrong);
                }

            }
        });

    }

    private void showDaySelDialog() {
        // Option order in this resource array defines the day counts, since the day count is the
        // position plus one.
        String[] days = UIUtil.getStringArray(mContext, R.array.newhouse_unattend_daysel_value);
        List<String> daySel = Arrays.asList(days);
        initDialog(mPos, daySel);

    }

    /**
     * 常规选择     有多项可选时
     */
    private void initDialog(int pos, List<?> list) {
        // Builds one entry per option, carrying its index as the last argument. Only the entry at
        // pos is built with true. Every element must be a String, or the cast below throws
        // ClassCastException.
        List<ChooseDialogInfo> dialogInfos = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            ChooseDialogInfo dialogInfo = new ChooseDialogInfo(
                    null,
                    i == pos,
                    (String) list.get(i),
                    i
            );
            dialogInfos.add(dialogInfo);
        }

        ChooseDialog dialog = new ChooseDialog(this)
                .setData(dialogInfos)
                .setNoLimitIndex(0)
                .setMaxItemCount(4);

        dialog.setOnSingleItemClickListener(new ChooseDialog.OnSingleItemClickListener() {
            @Override
            public void onSingleItemClick(ChooseDialog chooseDialog, int i, ChooseDialogInfo chooseDialogInfo, boolean isCheckable) {
                // Only the index and the row label change here; the request's days field is filled
                // later, in saveRemark.
                mPos = i;
                customer.setText2String(chooseDialogInfo.text);
                LogUtil.d(TAG, " days " + mRequestInfo.days);
            }
        });

        dialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The count uses trimmed text. For example, "  ab " shows "2/200".
        int len = StringUtil.trim(et_remark.getText().toString()).length();
        tv_num.setText(len + "/" + TOTAL_NUM);
    }


    private void showPromptDialog() {
        // Only the positive button triggers saveRemark; the negative button has no listener
        // attached.
        new MyAlertDialog(this).setMessage(R.string.dialog_unattend_promt_msg).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                saveRemark();
            }
        }).setNegativeButton(R.string.cancel, null).show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending request when the activity is torn down, so its callback does not call
        // finish or setResult afterwards.
        if (mCustomUnattendCall != null) {
            mCustomUnattendCall.cancel();
        }
    }
}
