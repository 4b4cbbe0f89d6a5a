/*
 * Edits a single text entry and posts it as either a customer remark or a follow-up record,
 * depending on the "from" value in the launch bundle. initIntentData sets the mode, the character
 * limit and the request object that goes with that mode. onCreate then builds the views, and
 * setting the text to empty at the end of initListeners brings the counter and the Save button
 * into their starting state. saveRemark fills the request, turns it into a parameter map and sends
 * it. On success the activity finishes with RESULT_OK, returning the request object in the two
 * modes other than FROM_REMARK_LIST.
 */
package com.torneza.newlink.ui.customer.detail.remark;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.customer.model.request.CustomFollowInfoRequest;
import com.torneza.newlink.ui.customer.model.request.CustomRemarkRequest;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.Map;

public class WriteCustomRemarkActivity extends BaseActivity implements TextWatcher {

    /**
     * Character limits: 200 for remarks, 50 for follow-up records.
     */
    private static final int TOTAL_NUM_200 = 200;
    private static final int TOTAL_NUM_50 = 50;

    public static final String CUSTOM_REMARK_KEY = "custom_remark";

    /**
     * Only the request object for the current mode is created; the other one stays null.
     */
    private CustomRemarkRequest mRemarkRequestInfo;
    private CustomFollowInfoRequest mFollowRequestInfo;
    private TextView tv_title;
    private EditText et_remark;
    private TextView btn_save;
    private TextView tv_num;
    /**
     * Mode values that the caller sends under the "from" key.
     */
    public static final int FROM_REMARK = 0;
    public static final int FROM_FOLLOWUP = 1;
    public static final int FROM_REMARK_LIST = 2;   //客户详情的备注列表
    private int mFrom;

    private String mCustomId;
    private String mRegisterId;

    /**
     * Each request kind has its own field, so a resend cancels only the matching earlier call.
     */
    private HttpCall<Result> mWriteRemarkCall;
    private HttpCall<Result> mWriteFollowInfoCall;

    /**
     * Starts at 200, so a "from" value matching no mode keeps the remark limit.
     */
    private int TOTAL_NUM = TOTAL_NUM_200;

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        // A missing "from" key reads as 0, which is FROM_REMARK.
        mFrom=savedInstanceState.getInt("from");
        mCustomId=savedInstanceState.getString("customerId");
        // Each branch fixes the limit and creates the request object that saveRemark later fills;
        // FROM_FOLLOWUP also reads the register id under the "data" key.
        if (mFrom == FROM_REMARK) {
            //普通备注消息体
            TOTAL_NUM = TOTAL_NUM_200;
            mRemarkRequestInfo = new CustomRemarkRequest();
        } else if (mFrom == FROM_FOLLOWUP) {
            //跟进记录消息体
            TOTAL_NUM = TOTAL_NUM_50;
            mRegisterId=savedInstanceState.getString("data");
            mFollowRequestInfo = new CustomFollowInfoRequest();
        }else if (mFrom == FROM_REMARK_LIST) {
            //备注消息体
            TOTAL_NUM = TOTAL_NUM_200;
            mRemarkRequestInfo = new CustomRemarkRequest();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page-view event depends on the mode; FROM_REMARK_LIST records none.
        if (mFrom == FROM_FOLLOWUP) {
            DigStatisticsManager.savePvEventWithAction("cust/detail/progmark" ,new DigActionParams.Builder()
                    .put("customerid", mCustomId)
                    .put("registerid", mRegisterId)
                    .build());
        } else if (mFrom == FROM_REMARK) {
            DigStatisticsManager.savePvEventWithAction("cust/detail/remark" ,new DigActionParams.Builder()
                    .put("customerid", mCustomId)
                    .build());
        }

        setContentView(R.layout.activity_newhouse_custom_write_remark);
        initView();
        initListeners();
    }

    private void initView() {
        et_remark = findViewByIdExt(R.id.et_remark);
        // The filter caps the untrimmed text at TOTAL_NUM characters, so typing stops at 50 or
        // 200.
        et_remark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TOTAL_NUM)});
        btn_save = findViewByIdExt(R.id.tv_bar_right);
        btn_save.setVisibility(View.VISIBLE);
        btn_save.setText(R.string.save);
        tv_num = findViewByIdExt(R.id.tv_num);
        tv_title = findViewByIdExt(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);

        if (mFrom == FROM_REMARK){
            tv_title.setText(getString(R.string.newhouse_write_remark));
        }else if (mFrom == FROM_FOLLOWUP){
            tv_title.setText(getString(R.string.write_follow_txt));
        }else if (mFrom == FROM_REMARK_LIST){
            tv_title.setText(getString(R.string.newhouse_write_remark));
        }
    }

    private void initListeners() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        btn_save.setOnClickListener(this);
        et_remark.addTextChangedListener(this);
        // Setting empty text after the watcher is attached fires afterTextChanged once, which
        // shows "0/limit" and disables Save before any typing.
        et_remark.setText("");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_bar_right:
                saveRemark();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Text made only of whitespace counts as empty, so the screen closes without the discard
        // prompt.
        String remark = StringUtil.trim(et_remark.getText().toString());

        if (StringUtil.isEmpty(remark)) {
            finish();
            return;
        }
        // Confirming discards the text and finishes; cancelling only closes the dialog and keeps
        // the editor open.
        new MyAlertDialog(this)
                .setSubTitle(R.string.prompt)
                .setMessage(R.string.remark_exit_prompt)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    public void saveRemark() {
        final String content = StringUtil.trim(et_remark.getText().toString());
        // The progress bar is hidden in each response callback; for a "from" value matching no
        // mode, nothing is sent.
        mProgressBar.show(getString(R.string.newhouse_loading));

        if (mFrom == FROM_FOLLOWUP) {
            //保存跟进信息
            mFollowRequestInfo.content = content;
            mFollowRequestInfo.registerId = mRegisterId;
            mFollowRequestInfo.customerId = mCustomId;
            // Cancelling the earlier call keeps a second tap on Save from sending the same record
            // twice.
            if (mWriteFollowInfoCall != null)
                mWriteFollowInfoCall.cancel();
            // The filled request object is turned into the body parameter map that the API call
            // expects.
            Map<String, String> params = RequestMapGenerateUtil.getBodyParams(mFollowRequestInfo);

            mWriteFollowInfoCall = ApiClient.create(CustomerApi.DetailApi.class).setCustomFollowInfo(params);
            mWriteFollowInfoCall.enqueue(new SimpleCallback<Result>() {
                @Override
                public void onResponse(HttpCall<Result> call, Result response) {
                    mProgressBar.dismiss();
                    if (response != null) {
                        if (response.errno == 0) {
                            Intent intent = new Intent();
                            // The caller receives the sent request object under CUSTOM_REMARK_KEY,
                            // so it can show the new entry without reloading.
                            intent.putExtra(CUSTOM_REMARK_KEY, mFollowRequestInfo);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // A nonzero errno shows the server's message, and the screen stays
                            // open so the user can retry.
                            ToastUtil.toast(mContext, StringUtil.trim(response.error));
                        }
                    } else {
                        ToastUtil.toast(mContext, R.string.something_wrong);
                    }
                }
            });

        } else if (mFrom == FROM_REMARK) {
            mRemarkRequestInfo.customerId = mCustomId;
            mRemarkRequestInfo.content = content;
            if (mWriteRemarkCall != null)
                mWriteRemarkCall.cancel();
            Map<String, String> params = RequestMapGenerateUtil.getBodyParams(mRemarkRequestInfo);
            mWriteRemarkCall = ApiClient.create(CustomerApi.DetailApi.class).setCustomRemark(params);
            mWriteRemarkCall.enqueue(new SimpleCallback<Result>() {
                @Override
                public void onResponse(HttpCall<Result> call, Result response) {
                    mProgressBar.dismiss();
                    if (response != null) {
                        if (response.errno == 0) {
                            Intent intent = new Intent();
                            intent.putExtra(CUSTOM_REMARK_KEY, mRemarkRequestInfo);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ToastUtil.toast(mContext, StringUtil.trim(response.error));
                        }
                    } else {
                        ToastUtil.toast(mContext, R.string.something_wrong);
                    }
                }
            });
        } else if (mFrom == FROM_REMARK_LIST) {
            // Sends the same request as FROM_REMARK, but the success result carries no intent; the
            // remark list reloads from the server instead.
            mRemarkRequestInfo.customerId = mCustomId;
            mRemarkRequestInfo.content = content;
            if (mWriteRemarkCall != null)
                mWriteRemarkCall.cancel();
            Map<String, String> params = RequestMapGenerateUtil.getBodyParams(mRemarkRequestInfo);
            mWriteRemarkCall = ApiClient.create(CustomerApi.DetailApi.class).setCustomRemark(params);
            mWriteRemarkCall.enqueue(new SimpleCallback<Result>() {
                @Override
                public void onResponse(HttpCall<Result> call, Result response) {
                    mProgressBar.dismiss();
                    if (response != null) {
                        if (response.errno == 0) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.toast(mContext, StringUtil.trim(response.error));
                        }
                    } else {
                        ToastUtil.toast(mContext, R.string.something_wrong);
                    }
                }
            });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Save is enabled on the untrimmed text, while the counter below measures the trimmed
        // length.
        btn_save.setEnabled(!StringUtil.isEmpty(et_remark.getText().toString()));
        // For example, "  hi " with the remark limit shows "2/200".
        tv_num.setText(StringUtil.trim(et_remark.getText().toString()).length() + "/" + TOTAL_NUM);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both pending calls are cancelled so that no callback calls finish or shows a toast after
        // the screen is gone.
        if (mWriteRemarkCall != null) mWriteRemarkCall.cancel();
        if (mWriteFollowInfoCall != null) mWriteFollowInfoCall.cancel();
    }
}
