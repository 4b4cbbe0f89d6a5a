/*
 * Searches the user's private customers by keyword and shows them in a paged list of 20 rows. With
 * start mode 1 the screen works as a picker: the search key or a row tap returns to the caller
 * with result code 10001 (keyword) or 9992 (customer), and the customer passed in is marked
 * selected. In any other mode, search loads results and logs a page event, a row opens customer
 * detail, and a report button opens a new report. One CustomerRequest is reused for every load:
 * the keyword is set from the field and paging is set in getDatas.
 */
package com.torneza.newlink.ui.customer.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.util.SoftInputUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.view.MyEditText;
import com.torneza.newlink.ui.customer.detail.CustomDetailActivity;
import com.torneza.newlink.ui.customer.list.NewHousePrivateCustomersAdapter;
import com.torneza.newlink.ui.customer.model.CustomerListVo;
import com.torneza.newlink.ui.customer.model.request.CustomerRequest;
import com.torneza.newlink.ui.house.model.ReportRequestInfo;
import com.torneza.newlink.ui.work.report.NewReportActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;

public class NewhouseCustomerSugActivity extends BaseListActivityL<NewHousePrivateCustomerBean> implements TextView.OnEditorActionListener, AdapterView.OnItemClickListener, OnItemClickListener<NewHousePrivateCustomerBean> {

    protected String query_str;
    /**
     * Shared by initIntentData, getSearchSuggests and getDatas. Its query is whatever was last
     * written, so paging reuses the current keyword.
     */
    private CustomerRequest request = new CustomerRequest();
    private MyEditText et_search;
    private ImageView btn_clear;
    private CommonTextView tv_add_project_cancle;
    private int mStartMode;
    private NewHousePrivateCustomerBean mSelectCustomer;

    /**
     * Stays true until the first text change in the search box. autoRefreshFirstLoad reads it.
     */
    private boolean isFirst = true;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_newhouse_customersug);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The watcher is already attached in initView, so setting the text here runs
        // afterTextChanged. That clears isFirst and shows the clear button.
        if (!TextUtils.isEmpty(query_str)) {
            et_search.setText(query_str);
        }
    }

    public void initView() {

        // Pull-to-refresh is turned off, so loads start only from the search field or from paging.
        mRefreshView.setEnabled(false);

        btn_clear = (ImageView) findViewByIdExt(R.id.btn_clear);
        btn_clear.setOnClickListener(this);

        et_search = (MyEditText) findViewByIdExt(R.id.et_search);

        tv_add_project_cancle = (CommonTextView) findViewByIdExt(R.id.tv_add_project_cancle);
        tv_add_project_cancle.setOnClickListener(this);

        et_search.addTextChangedListener(searchWatcher);
        et_search.setOnClickListener(this);
        et_search.setOnEditorActionListener(this);
        mStateView.initNoDataRes(R.drawable.img_search_no_date, R.string.no_data, R.string.update_condition_search_prompt);
    }

    @Override
    protected void initIntentData(Bundle intent) {
        // A missing "type" gives 0, which is the non-picker mode.
        mStartMode = intent.getInt("type");
        mSelectCustomer = (NewHousePrivateCustomerBean) intent.getSerializable("data");
        query_str = intent.getString("query");
        request.query = query_str;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_add_project_cancle) {
            finish();
        } else if (id == R.id.btn_clear) {
            // Clearing the field runs the watcher, which empties the list outside picker mode.
            // getSearchSuggests then sees an empty query and sends no request.
            query_str = null;
            et_search.setText("");
            getSearchSuggests();
        }
    }

    private void getSearchSuggests() {
        // The keyword is taken untrimmed. Only an empty field skips the load, so a field of spaces
        // still searches.
        request.query = et_search.getText().toString();
        if (!TextUtils.isEmpty(request.query)) {
            onLoadingRefresh();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                SoftInputUtil.hideSoftInput(mContext);
                // In picker mode the trimmed keyword goes back to the caller with code 10001
                // instead of being searched here.
                if (mStartMode == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("query", et_search.getText().toString().trim());
                    IntentUtil.backForResult(mContext, bundle, 10001);
                } else {
                    getSearchSuggests();
                    DigActionParams params = new DigActionParams.Builder()
                            .put("keywords", request.query)
                            .build();
                    // The page event is logged with the keyword even when the field is empty and
                    // no load was made.
                    DigStatisticsManager.savePvEventWithAction("cust/search", params);
                }
                // The search action is consumed. Other editor actions return false so default
                // handling still applies.
                return true;
        }
        return false;
    }

    TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            isFirst = false;
            if (!TextUtils.isEmpty(s.toString().trim())) {
                btn_clear.setVisibility(View.VISIBLE);
            } else {
                // In picker mode an emptied field keeps the current results on screen.
                if (mStartMode != 1) {
                    mItems.clear();
                    setDatas(new ArrayList<>());
                    mStateView.normal();
                }
                btn_clear.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onRealItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", getItems().get(position));
        // The picker returns the whole bean with code 9992. Other modes pass it to the detail
        // screen.
        if (mStartMode == 1) {
            IntentUtil.backForResult(mContext, bundle, 9992);
        } else {
            IntentUtil.goToOthers(mContext, CustomDetailActivity.class, bundle);
        }
    }

    @Override
    protected BaseListAdapter<NewHousePrivateCustomerBean> getAdapter() {
        return new NewHousePrivateCustomersAdapter(this, this, mStartMode);
    }

    @Override
    protected boolean autoRefreshFirstLoad() {
        // Allows the base list's first-load refresh only after the text has changed and only
        // outside picker mode.
        return !isFirst && (mStartMode != 1);
    }

    @Override
    protected void getDatas() {

        // Page index 1 gives offset 20, with 20 rows requested per page.
        request.offset = getPageIndex() * 20;
        request.limit = 20;

        CustomerApi.ListApi service = ApiClient.create(CustomerApi.ListApi.class);
        HttpCall call = service.getPrivateCustomerSearchList(RequestMapGenerateUtil.getBodyParams(request));
        call.enqueue(new SimpleCallback<Result<CustomerListVo>>(this) {
            @Override
            public void onResponse(HttpCall<Result<CustomerListVo>> call, Result<CustomerListVo> result) {
                ArrayList<NewHousePrivateCustomerBean> list = new ArrayList<>();
                if (result != null && result.data != null && result.data.voList != null) {
                    ((NewHousePrivateCustomersAdapter) mAdapter).setRegisterEnabled(result.data.registerEnabled == 1);
                    if (mStartMode == 1 && mSelectCustomer != null) {
                        for (NewHousePrivateCustomerBean customer : result.data.voList) {
                            // Matches by customer id against the customer handed in, so the
                            // previous pick shows as selected (selected = 1) on whichever page it
                            // appears.
                            if (!TextUtils.isEmpty(mSelectCustomer.customerId) && mSelectCustomer.customerId.equals(customer.customerId)) {
                                customer.selected = 1;
                            }
                        }
                    }
                    list.addAll(result.data.voList);
                    setTotalPages(getTotalPages(result.data.total));
                    if (getPageIndex() == 0) {
                        // The total-count toast appears only when the first page loads.
                        ToastUtil.toast(mContext, getString(R.string.newhouse_toast_string, result.data.total));
                    }
                }
                // An empty list is still passed on a null or incomplete result, so the base list
                // ends its load.
                setDatas(list);
            }
        });
    }

    @Override
    public void onItemClick(int position, NewHousePrivateCustomerBean data, View view) {
        if (view.getId() == R.id.btn_add_report) {
            // Customers with unfollow days left cannot be reported. A notice is shown and nothing
            // opens.
            if (data.leftTempUnfollowDay > 0) {
                ToastUtil.toast(mContext, getString(R.string.unattend_notice));
                return;
            }
            Bundle bundle = new Bundle();
            // The report screen receives a ReportRequestInfo built from the row's customer, not
            // the bean itself.
            bundle.putSerializable("data", new ReportRequestInfo(data));
            IntentUtil.goToOthers(mContext, NewReportActivity.class, bundle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
