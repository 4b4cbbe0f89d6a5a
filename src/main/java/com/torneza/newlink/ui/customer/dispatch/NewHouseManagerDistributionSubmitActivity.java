/*
 * Shows the customers and agent chosen for a dispatch, collects an optional remark, and submits
 * the allocation. initIntentData fills the customer list and the agent fields from the launch
 * bundle. initViews then joins the customers' IDs with "," for upload and their names with "/" for
 * display, and wires the submit button and the remark counter. getDatas sends those IDs, the agent
 * code and the remark in a single request. On a status of 0 it returns RESULT_OK and closes the
 * screen; otherwise it shows the server message.
 */
package com.torneza.newlink.ui.customer.dispatch;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.view.MyEditText;
import com.torneza.newlink.ui.customer.model.NewHouseManagerDistributionSubmitBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

/**
 * 经纪人端分配提交页面
 */

public class NewHouseManagerDistributionSubmitActivity extends BaseActivity {

    /**
     * Starts as an empty list, so initViews still works when no bundle arrives; initIntentData
     * replaces it with the list from the bundle.
     */
    private List<NewHousePrivateCustomerBean> fromCustomerList = new ArrayList<>();
    private NewHouseManagerDistributionSubmitBean mNewHouseManagerDistributionSubmitBean;

    public static final String KEY_CUSTOMER_LIST = "key_customer_list";
    public static final String KEY_AGENT = "key_agent";
    public static final String KEY_AGENT_NUMBER = "key_agent_number";
    public static final String KEY_USERCODE = "key_usercode";
    private String mAgentName;
    private String mAgentUsercode;
    private String mUsercode;

    /**
     * Holds the latest submit request, so a repeated tap can cancel it before a new one is built.
     */
    private HttpCall<Result<NewHouseManagerDistributionSubmitBean>> mUploadAllocCustomerCall;

    private String mShowCustomerList;
    /**
     * Comma-joined customer IDs built once in initViews; getDatas sends a request only while this
     * is non-empty.
     */
    private String mUploadCustomerList;

    @BindView(R.id.tv_submit)
    CommonTextView mTvSubmit;
    @BindView(R.id.input)
    MyEditText mInput;
    @BindView(R.id.left_text)
    CommonTextView mLeftText;
    @BindView(R.id.tv_manager_distribution_cuatomer_count)
    CommonTextView mTvManagerDistributionCuatomerCount;
    @BindView(R.id.tv_manager_distribution_customer)
    CommonTextView mTvManagerDistributionCustomer;
    @BindView(R.id.tv_manager_distribution_agent)
    CommonTextView mTvManagerDistributionAgent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_distribution_customer_add_remark);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Reads fromCustomerList and the agent fields set in initIntentData, so those must be filled
     * before this runs.
     */
    private void initViews() {
        setTitle(R.string.manager_distribution_customer_add_remark);
        // Built once here rather than per tap, because the customer list does not change while the
        // screen is open.
        mUploadCustomerList = getUploadCustomerId(",", fromCustomerList);
        if (CollectionUtil.isNotEmpty(fromCustomerList)) {
            // The count is passed to the format string as text, so three customers give the
            // argument "3".
            mTvManagerDistributionCuatomerCount.setText(mContext.getResources().getString
                    (R.string.manager_distribution_cuatomer_count, fromCustomerList.size() + ""));
        }
        if (StringUtil.isNotEmpty(getUploadCustomer("/", fromCustomerList))) {
            mTvManagerDistributionCustomer.setText(getUploadCustomer("/", fromCustomerList));
        }
        // Either part alone is enough to show the label; string concatenation renders a missing
        // part as the text null.
        if (StringUtil.isNotEmpty(mAgentName) || StringUtil.isNotEmpty(mUsercode)) {
            mTvManagerDistributionAgent.setText(mAgentName
                    + " " + mUsercode);
        }

        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDatas();
            }
        });

        // textWatcher is a field initializer, so it already exists when the listener is added
        // here.
        mInput.addTextChangedListener(textWatcher);

    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        if (bundle == null) {
            return;
        }
        // Bundle.getSerializable returns null when the key is absent, which leaves
        // fromCustomerList null rather than empty.
        fromCustomerList = (List<NewHousePrivateCustomerBean>) bundle.getSerializable(KEY_CUSTOMER_LIST);
        mAgentName = bundle.getString(KEY_AGENT);
        mAgentUsercode = bundle.getString(KEY_AGENT_NUMBER);
        mUsercode = bundle.getString(KEY_USERCODE);
    }

    /**
     * Joins customer names with the separator, placing it only between items: names A, B, C with
     * "/" give "A/B/C", and a single name gives "A". For an empty list it returns null, not an
     * empty string.
     */
    private String getUploadCustomer(String separator, List<NewHousePrivateCustomerBean> mPrivateCustomerBeans) {
        StringBuilder builder = new StringBuilder();
        if (CollectionUtil.isNotEmpty(mPrivateCustomerBeans)) {
            for (int i = 0; i < mPrivateCustomerBeans.size(); i++) {
                if (i != mPrivateCustomerBeans.size() - 1) {
                    builder.append(mPrivateCustomerBeans.get(i).name);
                    builder.append(separator);
                } else {
                    builder.append(mPrivateCustomerBeans.get(i).name);
                }
            }
            return builder.toString();
        }
        return null;
    }

    /**
     * Same join as getUploadCustomer but over customerId; for example, IDs 11 and 12 with "," give
     * "11,12".
     */
    private String getUploadCustomerId(String separator, List<NewHousePrivateCustomerBean> mPrivateCustomerBeans) {
        StringBuilder builder = new StringBuilder();
        if (CollectionUtil.isNotEmpty(mPrivateCustomerBeans)) {
            for (int i = 0; i < mPrivateCustomerBeans.size(); i++) {
                if (i != mPrivateCustomerBeans.size() - 1) {
                    builder.append(mPrivateCustomerBeans.get(i).customerId);
                    builder.append(separator);
                } else {
                    builder.append(mPrivateCustomerBeans.get(i).customerId);
                }
            }
            return builder.toString();
        }
        return null;
    }

    private void getDatas() {
        if (mUploadAllocCustomerCall != null) {
            mUploadAllocCustomerCall.cancel();
        }
        // An empty remark is sent as null instead of an empty string; the customer IDs and agent
        // code are the same in both branches.
        String remark = mInput.getText().toString();
        if (StringUtil.isNotEmpty(remark)) {
            if (StringUtil.isNotEmpty(mAgentUsercode) && StringUtil.isNotEmpty(mUploadCustomerList)) {
                mUploadAllocCustomerCall = ApiClient.create(CustomerApi.DispatchApi.class).uploadAllocCustomer(mUploadCustomerList, mAgentUsercode, remark);
            }
        } else {
            if (StringUtil.isNotEmpty(mAgentUsercode) && StringUtil.isNotEmpty(mUploadCustomerList)) {
                mUploadAllocCustomerCall = ApiClient.create(CustomerApi.DispatchApi.class).uploadAllocCustomer(mUploadCustomerList, mAgentUsercode, null);
            }
        }

        // 缺少经纪人或客户时没有可提交的请求
        if (mUploadAllocCustomerCall == null) {
            return;
        }

        // The loading indicator shown here is dismissed at the start of onResponse, before the
        // result is checked.
        showLoading();

        mUploadAllocCustomerCall.enqueue(new SimpleCallback<Result<NewHouseManagerDistributionSubmitBean>>() {
            @Override
            public void onResponse(HttpCall<Result<NewHouseManagerDistributionSubmitBean>> call, Result<NewHouseManagerDistributionSubmitBean> response) {
                dismissLoading();
                if (response != null && response.hasData()) {
                    // Status 0 is the success case: the server message is shown, RESULT_OK tells
                    // the caller to refresh, and the screen closes. Any other status keeps the
                    // screen open so the user can retry.
                    if (response.data.status == 0){
                        ToastUtil.toast(mContext, response.data.msg);
                        setResult(RESULT_OK);
                        finish();
                    }else {
                        ToastUtil.toast(mContext, response.data.msg);
                    }
                } else if (response != null && StringUtil.isNotEmpty(response.error)) {
                    ToastUtil.toast(mContext, response.error);
                }
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {

        private int textCnt;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the current remark length, for example "12" after twelve characters, updated
            // after every edit.
            mLeftText.setText(mInput.getText().toString().length() + "");
        }
    };

}
