/*
 * Final step of assigning customers to an agent: it shows how many customers were chosen, their
 * names and the chosen agent, lets the user type an optional remark, and posts the customer ids,
 * the agent number and the remark in one request. Its fields are filled from the bundle read in
 * initIntentData. initViews then turns them into display text and into the comma-joined id string
 * that getDatas sends. On a response with status 0 it shows the message, returns RESULT_OK and
 * closes; other responses only show a message.
 */
package com.torneza.newlink.customer.dispatch;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.customer.model.NewHouseManagerDistributionSubmitBean;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.view.MyEditText;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class NewHouseManagerDistributionSubmitActivity extends BaseActivity {
    @BindView(R.id.tv_manager_distribution_cuatomer_count) CommonTextView mTvManagerDistributionCuatomerCount;
    @BindView(R.id.tv_manager_distribution_customer) CommonTextView mTvManagerDistributionCustomer;
    @BindView(R.id.tv_manager_distribution_agent) CommonTextView mTvManagerDistributionAgent;
    @BindView(R.id.tv_submit) CommonTextView mTvSubmit;
    @BindView(R.id.input) MyEditText mInput;
    @BindView(R.id.left_text) CommonTextView mLeftText;
    //    需要传给接口的客户id
    private String mUploadCustomerList;
    //    经纪人的工号
    private String mAgentUsercode;
    //    经纪人姓名
    private String mAgentName;
    //    点击选中的item的经纪人的工号
    private String mUsercode;
    //    从上一个页面传递过来的客户列表
    private List<NewHousePrivateCustomerBean> fromCustomerList = new ArrayList<>();
    private String mShowCustomerList;
    /**
     * Last request built by getDatas, kept so that the next submit can cancel it before building
     * another.
     */
    private HttpCall<Result<NewHouseManagerDistributionSubmitBean>> mUploadAllocCustomerCall;

    /**
     * Bundle keys shared with the selecting screen, which writes these values before opening this
     * one: KEY_AGENT carries the name, KEY_AGENT_NUMBER the value sent as the agent code, and
     * KEY_USERCODE the code that is only displayed.
     */
    public static final String KEY_CUSTOMER_LIST = "key_customer_list";
    public static final String KEY_AGENT = "key_agent";
    public static final String KEY_AGENT_NUMBER = "key_agent_number";
    public static final String KEY_USERCODE = "key_usercode";
    private NewHouseManagerDistributionSubmitBean mNewHouseManagerDistributionSubmitBean;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_distribution_customer_add_remark);
        // Must run after setContentView so the annotated views exist before initViews uses them.
        ButterKnife.bind(this);

        // initViews reads the customer list and agent fields, so initIntentData must have filled
        // them before it runs.
        initViews();
    }

    private void initViews() {
        setTitle(R.string.manager_distribution_customer_add_remark);
        // Built once here and reused by every submit, e.g. customers with ids 11 and 12 give
        // "11,12"; a null or empty list leaves it null, and getDatas then builds no request.
        mUploadCustomerList = getUploadCustomerId(",", fromCustomerList);
        if (CollectionUtil.isNotEmpty(fromCustomerList)) {
            // The count is passed as a string format argument, e.g. three customers fill the
            // placeholder with "3".
            mTvManagerDistributionCuatomerCount.setText(mContext.getResources().getString(R.string.manager_distribution_cuatomer_count, fromCustomerList.size() + ""));
        }
        if (StringUtil.isNotEmpty(getUploadCustomer("/", fromCustomerList))) {
            mTvManagerDistributionCustomer.setText(getUploadCustomer("/", fromCustomerList));
        }
        // Shown as the name, a space, then the user code; it is written when either value is
        // present.
        if (StringUtil.isNotEmpty(mAgentName) || StringUtil.isNotEmpty(mUsercode)) {
            mTvManagerDistributionAgent.setText(mAgentName + " " + mUsercode);
        }
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDatas();
            }
        });
        mInput.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        // Only a non-null bundle is read; otherwise the customer list stays the empty list set at
        // its declaration and the agent fields stay null.
        if (savedInstanceState != null) {
            fromCustomerList = (List<NewHousePrivateCustomerBean>) savedInstanceState.getSerializable(KEY_CUSTOMER_LIST);
            mAgentName = savedInstanceState.getString(KEY_AGENT);
            mAgentUsercode = savedInstanceState.getString(KEY_AGENT_NUMBER);
            mUsercode = savedInstanceState.getString(KEY_USERCODE);
        }
    }

    /**
     * 拿到需要展示的备注的客户
     */
    private String getUploadCustomer(String showCustomer, List<NewHousePrivateCustomerBean> list) {
        // Appends the separator after every name but the last, e.g. names A, B and C with "/" give
        // "A/B/C"; a null or empty list returns null, so the view keeps its layout text.
        StringBuilder uploadCustomerIDs = new StringBuilder();
        if (CollectionUtil.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (i != list.size() - 1) {
                    uploadCustomerIDs.append(list.get(i).name).append(showCustomer);
                } else {
                    uploadCustomerIDs.append(list.get(i).name);
                }
            }
            return uploadCustomerIDs.toString();
        }
        return null;
    }

    /**
     * Same joining as getUploadCustomer but over customerId, and used with "," to build the value
     * sent to the server.
     */
    private String getUploadCustomerId(String uploadCustomer, List<NewHousePrivateCustomerBean> list) {
        StringBuilder uploadCustomerIDs = new StringBuilder();
        if (CollectionUtil.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                //选择客户的id数组转字符串,以uploadCustomer分割
                if (i != list.size() - 1) {
                    uploadCustomerIDs.append(list.get(i).customerId).append(uploadCustomer);
                } else {
                    uploadCustomerIDs.append(list.get(i).customerId);
                }
            }
            return uploadCustomerIDs.toString();
        }
        return null;
    }

    private void getDatas() {
        // Cancels the previous request so that a repeated tap does not leave two submits in
        // flight.
        if (mUploadAllocCustomerCall != null) {
            mUploadAllocCustomerCall.cancel();
        }
        String remark = mInput.getText().toString();
        // An empty remark is sent as null instead of an empty string; both branches need a
        // non-empty agent code and id list.
        if (StringUtil.isNotEmpty(remark)) {
            if (StringUtil.isNotEmpty(mAgentUsercode) && StringUtil.isNotEmpty(mUploadCustomerList)) {
                mUploadAllocCustomerCall = ApiClient.create(CustomerApi.DispatchApi.class).uploadAllocCustomer(mUploadCustomerList, mAgentUsercode, remark);
            }
        } else {
            if (StringUtil.isNotEmpty(mAgentUsercode) && StringUtil.isNotEmpty(mUploadCustomerList))
                mUploadAllocCustomerCall = ApiClient.create(CustomerApi.DispatchApi.class).uploadAllocCustomer(mUploadCustomerList, mAgentUsercode, null);
        }
        // A null call object means no request has been built, so no loading indicator is shown.
        if (mUploadAllocCustomerCall == null) {
            return;
        }
        showLoading();
        mUploadAllocCustomerCall.enqueue(new SimpleCallback<Result<NewHouseManagerDistributionSubmitBean>>() {
            @Override
            public void onResponse(HttpCall<Result<NewHouseManagerDistributionSubmitBean>> call, Result<NewHouseManagerDistributionSubmitBean> response) {
                // Loading is dismissed before any branch, so every response clears it.
                dismissLoading();
                if (null != response && response.hasData()) {
                    // Status 0 is the success case: the message is shown, RESULT_OK lets the list
                    // screen close as well, and this screen finishes.
                    if (response.data.status == 0) {
                        ToastUtil.toast(mContext, response.data.msg);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.toast(mContext, response.data.msg);
                    }
                } else if (null != response && StringUtil.isNotEmpty(response.error)) {
                    ToastUtil.toast(mContext, response.error);
                }
            }
        });

    }

    /**
     * Updates the counter label after each edit with the remark's current length, e.g. "12" for
     * twelve characters.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        private int textCnt = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            mLeftText.setText(mInput.getText().toString().length() + "");
        }
    };
}
