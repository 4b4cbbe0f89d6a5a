/*
 * Lets the user write either a customer remark or a follow-up note and posts it to the customer
 * detail API. initIntentData picks the mode from the "from" key and sets the length limit and
 * request object for that mode. onSafeCreate then logs a page view, builds the views and attaches
 * listeners, in that order. Typing updates a counter and the save button, save sends one request
 * for the current mode and closes with a result on success, and back asks for confirmation only
 * when text has been entered. Pending requests are cancelled before each new send and on destroy.
 */
package com.torneza.newlink.customer.detail.remark;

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
import com.torneza.newlink.customer.model.request.CustomFollowInfoRequest;
import com.torneza.newlink.customer.model.request.CustomRemarkRequest;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;

import java.util.Map;

public class WriteCustomRemarkActivity extends BaseActivity implements TextWatcher {

    /**
     * Length limits: follow-up notes allow 50 characters, and both remark modes allow 200.
     */
    private static final int TOTAL_NUM_50 = 50;
    private static final int TOTAL_NUM_200 = 200;
    /**
     * Values of the "from" launch key; a missing key reads as 0, which is FROM_REMARK.
     */
    public static final int FROM_REMARK = 0;
    public static final int FROM_FOLLOWUP = 1;
    /**
     * Intent extra under which FROM_REMARK and FROM_FOLLOWUP return the request object they sent.
     */
    public static final String CUSTOM_REMARK_KEY = "custom_remark";
    public static final int FROM_REMARK_LIST = 2;

    private TextView btn_save;
    private TextView tv_title;
    private TextView tv_num;
    private EditText et_remark;//填写备注界面

    /**
     * Set from the mode before initView, which uses it for the length filter and the counter text.
     */
    private int TOTAL_NUM = TOTAL_NUM_200;
    private String mCustomId;
    /**
     * Filled only in follow-up mode, from the "data" key, and sent as the register id.
     */
    private String mRegisterId;
    private HttpCall<Result> mWriteFollowInfoCall;
    private HttpCall<Result> mWriteRemarkCall;
    private int mFrom;//0为备注来源，1位跟进信息来源
    /**
     * Only the request object that matches the mode is created, and saveRemark uses the one for
     * mFrom.
     */
    private CustomFollowInfoRequest mFollowRequestInfo;
    private CustomRemarkRequest mRemarkRequestInfo;


    @Override
    protected void initIntentData(Bundle bundle) {
        mFrom = bundle.getInt("from");
        mCustomId = bundle.getString("customerId");

        // A value outside the three modes leaves the limit at 200 and creates no request object.
        if (mFrom == FROM_REMARK) {
            TOTAL_NUM = TOTAL_NUM_200;
            mRemarkRequestInfo = new CustomRemarkRequest();
        } else if (mFrom == FROM_FOLLOWUP) {
            TOTAL_NUM = TOTAL_NUM_50;
            mRegisterId = bundle.getString("data");//跟进信息需要传递一个id
            mFollowRequestInfo = new CustomFollowInfoRequest();
        } else if (mFrom == FROM_REMARK_LIST) {
            TOTAL_NUM = TOTAL_NUM_200;
            mRemarkRequestInfo = new CustomRemarkRequest();
        }
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);

        // Page views are logged for follow-up and plain remark entry but not for FROM_REMARK_LIST,
        // and mFrom must already hold the mode here.
        if (mFrom == FROM_FOLLOWUP) {
            DigStatisticsManager.savePvEventWithAction("cust/detail/progmark",
                    new DigActionParams.Builder().put("customerid", mCustomId).put("registerid", mRegisterId).build());
        } else if (mFrom == FROM_REMARK) {
            DigStatisticsManager.savePvEventWithAction("cust/detail/remark",
                    new DigActionParams.Builder().put("customerid", mCustomId).build());
        }
        // The layout must be set before initView looks up its views, and initView must run before
        // initListeners, which uses btn_save.
        setContentView(R.layout.activity_newhouse_custom_write_remark);
        initView();
        initListeners();
    }

    private void initView() {
        et_remark = (EditText) findViewByIdExt(R.id.et_remark);
        // The filter stops input beyond TOTAL_NUM characters, for example 50 in follow-up mode,
        // and cuts pasted text down to that length.
        et_remark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TOTAL_NUM)});
        btn_save = (TextView) findViewByIdExt(R.id.tv_bar_right);
        btn_save.setVisibility(View.VISIBLE);
        btn_save.setText(R.string.save);

        tv_num = (TextView) findViewByIdExt(R.id.tv_num);
        tv_title = (TextView) findViewByIdExt(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        if (mFrom == FROM_REMARK) {
            tv_title.setText(getString(R.string.newhouse_write_remark));
        } else if (mFrom == FROM_FOLLOWUP) {
            tv_title.setText(getString(R.string.write_follow_txt));
        } else if (mFrom == FROM_REMARK_LIST) {
            tv_title.setText(getString(R.string.newhouse_write_remark));
        }
    }

    private void initListeners() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        btn_save.setOnClickListener(this);
        et_remark.addTextChangedListener(this);
        // Setting the text after the watcher is attached runs afterTextChanged once, so the save
        // button starts disabled and the counter starts at 0/TOTAL_NUM.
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
        }
    }

    @Override
    public void onBackPressed() {
        // Text that trims to empty closes the screen without asking, and no result is set before
        // it finishes.
        if (StringUtil.isEmpty(StringUtil.trim(et_remark.getText().toString()))) {
            finish();
        } else {
            // Any other text needs confirmation: only the positive button finishes and drops the
            // text, while the negative one just closes the dialog.
            new MyAlertDialog(this).setSubTitle(R.string.prompt).setMessage(R.string.remark_exit_prompt)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    public void saveRemark() {
        // The content is trimmed before sending, so leading and trailing spaces are not stored.
        final String remark = StringUtil.trim(et_remark.getText().toString());
        mProgressBar.show(getString(R.string.newhouse_loading));
        if (mFrom == FROM_FOLLOWUP) {
            mFollowRequestInfo.content = remark;
            mFollowRequestInfo.registerId = mRegisterId;
            mFollowRequestInfo.customerId = mCustomId;

            // Cancelling any earlier follow-up call leaves at most one follow-up save pending.
            if (mWriteFollowInfoCall != null) {
                mWriteFollowInfoCall.cancel();
            }
            Map<String, String> params = RequestMapGenerateUtil.getBodyParams(mFollowRequestInfo);
            mWriteFollowInfoCall = ApiClient.create(CustomerApi.DetailApi.class).setCustomFollowInfo(params);
            mWriteFollowInfoCall.enqueue(new SimpleCallback<Result>() {
                @Override
                public void onResponse(HttpCall<Result> call, Result result) {
                    // The progress bar is dismissed first in every response branch, so it does not
                    // stay up after an answer arrives.
                    mProgressBar.dismiss();
                    if (result != null) {
                        // errno 0 means success; any other value shows the server's error text,
                        // trimmed, and keeps the screen open with the text still in place.
                        if (result.errno == 0) {
                            Intent intent = new Intent();
                            // The follow-up request, now holding the content and both ids, goes
                            // back to the caller under CUSTOM_REMARK_KEY.
                            intent.putExtra(CUSTOM_REMARK_KEY, mFollowRequestInfo);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ToastUtil.toast(mContext, StringUtil.trim(result.error));
                        }
                    } else {
                        // A null result shows a generic error message.
                        ToastUtil.toast(mContext, R.string.something_wrong);
                    }
                }
            });
        } else if (mFrom == FROM_REMARK) {
            mRemarkRequestInfo.customerId = mCustomId;
            mRemarkRequestInfo.content = remark;
            // Remark mode and list mode share mWriteRemarkCall, and only one of them runs per
            // screen because mFrom is fixed at launch.
            if (mWriteRemarkCall != null) {
                mWriteRemarkCall.cancel();
            }
            Map<String, String> params = RequestMapGenerateUtil.getBodyParams(mRemarkRequestInfo);
            mWriteRemarkCall = ApiClient.create(CustomerApi.DetailApi.class).setCustomRemark(params);
            mWriteRemarkCall.enqueue(new SimpleCallback<Result>() {

                @Override
                public void onResponse(HttpCall<Result> call, Result result) {
                    mProgressBar.dismiss();
                    if (result != null) {
                        if (result.errno == 0) {
                            Intent intent = new Intent();
                            intent.putExtra(CUSTOM_REMARK_KEY, mRemarkRequestInfo);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ToastUtil.toast(mContext, StringUtil.trim(result.error));
                        }
                    } else {
                        ToastUtil.toast(mContext, R.string.something_wrong);
                    }
                }

            });
        } else if (mFrom == FROM_REMARK_LIST) {
            // Sends the same remark request as FROM_REMARK; only the success handling differs.
            mRemarkRequestInfo.customerId = mCustomId;
            mRemarkRequestInfo.content = remark;
            if (mWriteRemarkCall != null) {
                mWriteRemarkCall.cancel();
            }

            Map<String, String> params = RequestMapGenerateUtil.getBodyParams(mRemarkRequestInfo);
            mWriteRemarkCall = ApiClient.create(CustomerApi.DetailApi.class).setCustomRemark(params);
            mWriteRemarkCall.enqueue(new SimpleCallback<Result>() {

                @Override
                public void onResponse(HttpCall<Result> call, Result result) {
                    mProgressBar.dismiss();
                    if (result != null) {
                        if (result.errno == 0) {
                            // No intent data is returned, because the remark list reloads from the
                            // server when this result arrives.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.toast(mContext, StringUtil.trim(result.error));
                        }
                    } else {
                        ToastUtil.toast(mContext, R.string.something_wrong);
                    }
                }
            });
        }
    }

    /**
     * These watcher callbacks do nothing; all updates happen in afterTextChanged once the edit has
     * been applied.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The save button checks the untrimmed text, while the counter counts the trimmed length;
        // for "  ab " the button is enabled and the counter shows 2/200.
        btn_save.setEnabled(!StringUtil.isEmpty(et_remark.getText().toString()));
        tv_num.setText(StringUtil.trim(et_remark.getText().toString()).length() + "/" + TOTAL_NUM);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both calls are cancelled because either one may be pending, depending on the mode.
        if (mWriteRemarkCall != null) {
            mWriteRemarkCall.cancel();
        }
        if (mWriteFollowInfoCall != null) {
            mWriteFollowInfoCall.cancel();
        }
    }
}
