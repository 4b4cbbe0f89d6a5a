/*
 * Shows a form for recommending a customer to a chosen agent with an optional remark, and posts it
 * to one of two server endpoints. initIntentData copies the agent id, customer id, source type and
 * display strings from the intent extras into fields. initView fills the header and wires the
 * remark box and the submit button. On submit, the source field picks the new-house or the
 * second-hand request, and both are built in one shared params map. Each request type keeps its
 * own pending call, so a repeat tap cancels the earlier one, and a success status shows the server
 * message and opens the customer detail screen.
 */
package com.torneza.newlink.customer.transform;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.customer.model.CustomerTransferCheckBean;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.view.MyEditText;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.SafeParseUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc  推荐成交客户选中经纪人界面
 */
public class ReccomendCustomerActivity extends BaseActivity {

    @BindView(R.id.img_bar_back)
    ImageView mImgBarBack;
    @BindView(R.id.tv_bar_left)
    CommonTextView mTvBarLeft;
    @BindView(R.id.btn_back)
    LinearLayout mBtnBack;
    @BindView(R.id.tv_title)
    CommonTextView mTvTitle;
    @BindView(R.id.tv_bar_right)
    CommonTextView mTvBarRight;
    @BindView(R.id.tv_customer_name)
    CommonTextView mTvCustomerName;
    @BindView(R.id.tv_agent_name)
    CommonTextView mTvAgentName;
    @BindView(R.id.et_remark)
    MyEditText mEtRemark;
    @BindView(R.id.tv_submit)
    CommonTextView mTvSubmit;
    @BindView(R.id.right_text)
    CommonTextView mRightText;
    @BindView(R.id.left_text)
    CommonTextView mLeftText;
    //置业顾问id
    private String id;
    //联系人id
    private String customer_id;
    //客户来源  1、新房客户   2、二手房客户
    private int source;
    //联系人名字
    private String customerName;
    //置业顾问信息
    private String agentInfo;
    /**
     * Trimmed remark text, read again from the edit box on each submit tap before the request is
     * built.
     */
    private String recommendReason;
    /**
     * Reused across taps, so each branch overwrites its keys and removes remark when the box is
     * blank; without the remove, a remark sent earlier would be sent again with a later empty
     * submit.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * The last request of each kind is kept so the next tap can cancel it before sending a new
     * one.
     */
    private HttpCall<Result<CustomerTransferCheckBean>> mNewHouseToNewHouseCall;
    private HttpCall<Result<CustomerTransferCheckBean>> mErShouToNewHouseCall;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_reccomend_customer);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set, and initView then relies on the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Name and agent text are set only when the values read by initIntentData are non-empty;
        // otherwise the layout's own text stays.
        if(!TextUtils.isEmpty(customerName)){
            mTvCustomerName.setText(customerName);
        }
        if(!TextUtils.isEmpty(agentInfo)) {
            mTvAgentName.setText(agentInfo);
        }
        setTitle(R.string.select_agent_remark_title);
        mTvBarLeft.setText("");
        mTvBarRight.setVisibility(View.INVISIBLE);
        mImgBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText(R.string.recommend_customer);
        // Caps the remark at 50 characters, and the filter cuts off anything longer, so the
        // counter in mLeftText stays within 50.
        mEtRemark.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
        mEtRemark.addTextChangedListener(textWatcher);
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click event is recorded on every tap, before the source check, so it is
                // logged even when no request is sent.
                DigStatisticsManager.saveClickEventWithAction("cust/detail/recmdreason", new DigActionParams.Builder()
                        .put("linkxinfangapp_click", "10095").build());
                // Because of trim, a remark of only spaces counts as empty and is dropped from the
                // params.
                recommendReason = mEtRemark.getText().toString().trim();
                // source comes from the intent as text and is parsed to int; for any value other
                // than 1 or 2, a tap sends nothing.
                if(source == 1){//联系人是新房客户,推荐成交新房客户
                    params.put("nh_customer_id",customer_id);
                    params.put("nh_agent_id", id);//置业顾问id
                    if(!TextUtils.isEmpty(recommendReason)){
                        params.put("remark", recommendReason);//推荐成交备注
                    } else {
                        params.remove("remark");
                    }
                    // Cancels the unfinished previous request, so after a double tap only the
                    // newest one is left to answer.
                    if(mNewHouseToNewHouseCall != null){
                        mNewHouseToNewHouseCall.cancel();
                    }
                    mNewHouseToNewHouseCall = ApiClient.create(CustomerApi.TranformApi.class).submitNewHouseToNewHouse(params);
                    mNewHouseToNewHouseCall.enqueue(new SimpleCallback<Result<CustomerTransferCheckBean>>() {
                        @Override
                        public void onResponse(HttpCall<Result<CustomerTransferCheckBean>> call, Result<CustomerTransferCheckBean> response) {
                            // A null response is ignored with no message; when hasData is false,
                            // the response's error text is shown instead.
                            if (response != null) {
                                if (response.hasData()) {
                                    // Only status "1" counts as success; any other status shows
                                    // the server message and leaves the user on this screen.
                                    if (response.data.status.equals("1")) {
                                        // 成功
                                        ToastUtil.toast(ReccomendCustomerActivity.this, response.data.msg);
                                        // The new-house branch opens the detail screen with only
                                        // the context and the customer id.
                                        BusUtil.goTo2CustomDetail(getContext(),customer_id);

                                    } else {
                                        ToastUtil.toast(ReccomendCustomerActivity.this, response.data.msg);
                                    }
                                } else {
                                    ToastUtil.toast(ReccomendCustomerActivity.this, response.error);
                                }
                            }
                        }
                    });
                }else if(source == 2){//联系人是二手房客户
                    // Same flow as the new-house branch, but the customer id goes under
                    // sc_customer_id and a different endpoint receives it.
                    params.put("sc_customer_id",customer_id);
                    params.put("nh_agent_id", id);//置业顾问id
                    if(!TextUtils.isEmpty(recommendReason)){
                        params.put("remark", recommendReason);//推荐成交备注
                    } else {
                        params.remove("remark");
                    }
                    if(mErShouToNewHouseCall != null){
                        mErShouToNewHouseCall.cancel();
                    }
                    mErShouToNewHouseCall = ApiClient.create(CustomerApi.TranformApi.class).submitErShouToNewHouse(params);
                    mErShouToNewHouseCall.enqueue(new SimpleCallback<Result<CustomerTransferCheckBean>>() {
                        @Override
                        public void onResponse(HttpCall<Result<CustomerTransferCheckBean>> call, Result<CustomerTransferCheckBean> response) {
                            if (response != null) {
                                if (response.hasData()) {
                                    if (response.data.status.equals("1")) {
                                        // 成功
                                        ToastUtil.toast(ReccomendCustomerActivity.this, response.data.msg);
                                        // Unlike the new-house branch, this navigation call also
                                        // passes an extra int argument.
                                        BusUtil.goTo2CustomDetail(ReccomendCustomerActivity.this,customer_id,67108864);

                                    } else {
                                        ToastUtil.toast(ReccomendCustomerActivity.this, response.data.msg);
                                    }
                                } else {
                                    ToastUtil.toast(ReccomendCustomerActivity.this, response.error);
                                }
                            }
                        }
                    });
                }

            }
        });
    }

    @Override
    protected void initIntentData(Bundle intentData) {
        super.initIntentData(intentData);
        // Every extra is read as a string; source is parsed to int, and customerName and agentInfo
        // are shown later by initView.
        id = intentData.getString("id");
        customer_id = intentData.getString("customer_id");
        source = SafeParseUtil.parseInt(intentData.getString("source"));
        agentInfo = intentData.getString("agentInfo");
        customerName = intentData.getString("customer_name");
    }

    /**
     * Keeps the character counter in mLeftText current after each edit; the before and during
     * callbacks do nothing.
     */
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
            // Counts the untrimmed box text, so spaces count toward the length shown.
            mLeftText.setText(mEtRemark.getText().toString().length() + "");
        }

    };
}
