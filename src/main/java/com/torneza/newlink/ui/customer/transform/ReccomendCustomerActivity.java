/*
 * Lets the user add an optional remark of up to 50 characters and submit a customer recommendation
 * for an agent. The values read in initIntentData (agent id, customer id, source and display
 * names) fill the labels in initView and build the request in the submit handler. The source value
 * picks one of two API calls, and both build their request from the shared params map. A response
 * with status "1" shows its message and reopens the customer detail screen with clear-top, while
 * any other response only shows a toast.
 */
package com.torneza.newlink.ui.customer.transform;

import android.content.Intent;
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
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.view.MyEditText;
import com.torneza.newlink.ui.customer.detail.CustomDetailActivity;
import com.torneza.newlink.ui.customer.model.CustomerTransferCheckBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.HashMap;
import java.util.Map;

public class ReccomendCustomerActivity extends BaseActivity {
    /**
     * Holds the last request sent when source is 2, so the next tap can cancel it before a new one
     * is created.
     */
    private HttpCall<Result<CustomerTransferCheckBean>> mErShouToNewHouseCall;
    /**
     * Holds the last request sent when source is 1, and is used in the same way as the field
     * above.
     */
    private HttpCall<Result<CustomerTransferCheckBean>> mNewHouseToNewHouseCall;
    @BindView(R.id.tv_bar_left)
    CommonTextView mTvBarLeft;
    @BindView(R.id.tv_bar_right)
    CommonTextView mTvBarRight;
    @BindView(R.id.tv_right)
    CommonTextView mRightText;
    @BindView(R.id.img_bar_back)
    ImageView mImgBarBack;
    @BindView(R.id.tv_title)
    CommonTextView mTvTitle;
    @BindView(R.id.tv_agent_name)
    CommonTextView mTvAgentName;
    @BindView(R.id.tv_customer_name)
    CommonTextView mTvCustomerName;
    @BindView(R.id.btn_back)
    LinearLayout mBtnBack;
    @BindView(R.id.tv_submit)
    CommonTextView mTvSubmit;
    @BindView(R.id.left_text)
    CommonTextView mLeftText;
    @BindView(R.id.et_remark)
    MyEditText mEtRemark;
    /**
     * The same map is reused on every submit. Keys are added or overwritten, and the remark is
     * removed when it is empty.
     */
    private Map<String, String> params = new HashMap<>();
    private HashMap<String, String> extra;
    /**
     * Agent id, sent as nh_agent_id whichever source is chosen.
     */
    private String id;
    private String customer_id;
    /**
     * Picks the submit path: 1 sends nh_customer_id, 2 sends sc_customer_id, and any other value
     * (including 0, which getInt returns when the key is absent) sends nothing after the click is
     * logged.
     */
    private int source;
    private String agentInfo;
    private String recommendReason;
    private String customerName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reccomend_customer);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Each label is set only when its value is non-empty, so a missing name leaves the
        // layout's default text in place.
        if (!TextUtils.isEmpty(customerName))
            mTvCustomerName.setText(customerName);

        if (!TextUtils.isEmpty(agentInfo))
            mTvAgentName.setText(agentInfo);

        setTitle(R.string.select_agent_remark_title);

        // Clears the left bar text and hides the right bar item, leaving the back image as the
        // only way out.
        mTvBarLeft.setText("");
        mTvBarRight.setVisibility(View.INVISIBLE);
        mImgBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText(R.string.recommend_customer);

        // The length filter caps the remark at 50 characters, and pasted text that would go past
        // the cap is cut to fit.
        mEtRemark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        mEtRemark.addTextChangedListener(textWatcher);//监听字数变化

        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//                点击确定，进行提交操作
                DigStatisticsManager.saveClickEventWithAction("cust/detail/recmdreason", new DigActionParams
                        .Builder().put("linkxinfangapp_click", "10095").build());
                // The remark is trimmed before sending, so "  ok " is sent as "ok", although the
                // counter showed 5 for it.
                recommendReason = mEtRemark.getText().toString().trim();
                // Source 1 and source 2 differ only in the customer id key, the API method, the
                // call field and how the detail screen is opened.
                if (source == 1) {
                    //新房
                    params.put("nh_customer_id", customer_id);
                    params.put("nh_agent_id", id);
                    if (!TextUtils.isEmpty(recommendReason)) {
                        params.put("remark", recommendReason);
                    } else {
                        params.remove("remark");
                    }
                    // Cancels a request still held from an earlier tap, so a double tap does not
                    // leave two submissions both waiting to navigate.
                    if (mNewHouseToNewHouseCall != null) {
                        mNewHouseToNewHouseCall.cancel();
                    }
                    mNewHouseToNewHouseCall = ApiClient.create(CustomerApi.TranformApi.class)
                            .submitNewHouseToNewHouse(params);

                    mNewHouseToNewHouseCall.enqueue(new SimpleCallback<Result<CustomerTransferCheckBean>>() {
                        @Override
                        public void onResponse(HttpCall<Result<CustomerTransferCheckBean>> call, Result<CustomerTransferCheckBean> response) {
                            // A null response is ignored without any toast; a response without
                            // data shows its error text instead.
                            if (response != null) {
                                if (response.hasData()) {
                                    // Only status "1" counts as success; any other status shows
                                    // the server's message and keeps the user on this screen.
                                    if (response.data.status.equals("1")) {
                                        ToastUtil.toast(ReccomendCustomerActivity.this, response.data.msg);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("customerId", customer_id);
                                        // Clear-top returns to an existing detail screen in the
                                        // back stack and drops the screens above it. The customer
                                        // id is passed under the key "customerId".
                                        IntentUtil.startWithClearTop(ReccomendCustomerActivity.this, CustomDetailActivity.class, bundle);

                                    } else {
                                        ToastUtil.toast(ReccomendCustomerActivity.this, response.data.msg);
                                    }
                                } else {
                                    ToastUtil.toast(ReccomendCustomerActivity.this, response.error);
                                }
                            }
                        }
                    });

                } else if (source == 2) {
                    // Uses the same params map as source 1 but with the sc_customer_id key.
                    params.put("sc_customer_id", customer_id);
                    params.put("nh_agent_id", id);
                    if (!TextUtils.isEmpty(recommendReason)) {
                        params.put("remark", recommendReason);
                    } else {
                        params.remove("remark");
                    }
                    if (mErShouToNewHouseCall != null) {
                        mErShouToNewHouseCall.cancel();
                    }
                    mErShouToNewHouseCall = ApiClient.create(CustomerApi.TranformApi.class)
                            .submitErShouToNewHouse(params);

                    mErShouToNewHouseCall.enqueue(new SimpleCallback<Result<CustomerTransferCheckBean>>() {
                        @Override
                        public void onResponse(HttpCall<Result<CustomerTransferCheckBean>> call, Result<CustomerTransferCheckBean> response) {
                            if (response != null) {
                                if (response.hasData()) {
                                    if (response.data.status.equals("1")) {
                                        ToastUtil.toast(ReccomendCustomerActivity.this, response.data.msg);
                                        // Opens the detail screen through BusUtil with
                                        // FLAG_ACTIVITY_CLEAR_TOP, which has the same effect as
                                        // the source 1 path.
                                        BusUtil.goTo2CustomDetail(ReccomendCustomerActivity.this, customer_id, Intent.FLAG_ACTIVITY_CLEAR_TOP);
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

    /**
     * Updates the character counter after every edit to the remark field.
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
            // Shows the untrimmed length after each change, for example "3" after typing "abc",
            // and because of the filter it stays between 0 and 50.
            mLeftText.setText(mEtRemark.getText().toString().length() + "");
        }

    };

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        // The cast is unchecked, so any serializable value stored under "extra_params" that is not
        // a HashMap fails here with a ClassCastException.
        extra = (HashMap<String, String>) bundle.getSerializable("extra_params");
        id = bundle.getString("id");
        customer_id = bundle.getString("customer_id");
        // getInt returns 0 when "source" is missing, and with 0 the submit button sends no
        // request.
        source = bundle.getInt("source");
        agentInfo = bundle.getString("agentInfo");
        customerName = bundle.getString("customer_name");
    }
}
