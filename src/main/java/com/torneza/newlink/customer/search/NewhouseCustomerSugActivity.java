/*
 * Searches private new-house customers in one of two modes, chosen by the "type" extra. In mode 1,
 * pick mode, the search box text or a tapped customer is sent back to the caller as a result, and
 * the customer passed in as "data" is marked selected in the results. In any other mode, pressing
 * search loads matching customers 20 per page, a tap opens the customer's detail page, and
 * emptying the box clears the list. The shared CustomerRequest carries the query and paging into
 * each load.
 */
package com.torneza.newlink.customer.search;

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
import com.torneza.newlink.customer.list.NewHousePrivateCustomersAdapter;
import com.torneza.newlink.customer.model.CustomerListVo;
import com.torneza.newlink.customer.model.request.CustomerRequest;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.util.SoftInputUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.util.ConstantUtil;
import com.torneza.newlink.libcore.view.MyEditText;
import com.torneza.newlink.work.report.NewReportActivity;
import com.torneza.newlink.work.report.NewReportParams;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户搜索
 */
public class NewhouseCustomerSugActivity extends BaseListActivityL<NewHousePrivateCustomerBean>
        implements TextView.OnEditorActionListener, AdapterView.OnItemClickListener, OnItemClickListener<NewHousePrivateCustomerBean> {
    /**
     * Reused for every load: the query is set from the intent and on each search, and offset and
     * limit on each page.
     */
    private CustomerRequest request = new CustomerRequest();
    private MyEditText et_search;//搜索查询框
    private ImageView btn_clear;//删除按钮
    private CommonTextView tv_add_project_cancle;//取消按钮
    /**
     * Initial keyword from the "query" extra; the clear button resets it to null.
     */
    protected String query_str;
    private NewHousePrivateCustomerBean mSelectCustomer;

    /**
     * True until the search text first changes; autoRefreshFirstLoad reads it.
     */
    private boolean isFirst = true;

    /**
     * The "type" extra, 0 when absent; 1 selects pick mode.
     */
    private int mStartMode;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // initView attaches the text watcher before the saved query is written. The setText below
        // then fires afterTextChanged, which clears isFirst and shows the clear button.
        initView();
        if (!TextUtils.isEmpty(query_str)) {
            et_search.setText(query_str);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_newhouse_customersug);
    }

    /**
     * 初始化控件
     */
    public void initView() {
        //添加页面没有下接刷新
        mRefreshView.setEnabled(false);
        btn_clear = (ImageView) findViewByIdExt(R.id.btn_clear);
        btn_clear.setOnClickListener(this);

        et_search = (MyEditText) findViewByIdExt(R.id.et_search);

        tv_add_project_cancle = (CommonTextView) findViewByIdExt(R.id.tv_add_project_cancle);
        tv_add_project_cancle.setOnClickListener(this);

        et_search.addTextChangedListener(searchWatcher);
        et_search.setOnClickListener(this);
        et_search.setOnEditorActionListener(this);
        // Sets the icon and texts shown when a search returns nothing.
        mStateView.initNoDataRes(R.drawable.img_search_no_date, R.string.no_data, R.string.update_condition_search_prompt);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        mStartMode = bundle.getInt("type");
        mSelectCustomer = (NewHousePrivateCustomerBean) bundle.getSerializable("data");
        query_str = bundle.getString("query");
        // Seeds the request so a load before any typing uses the intent's keyword.
        request.query = query_str;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_project_cancle:
                finish();
                break;
            case R.id.btn_clear:
                // Emptying the box runs the watcher, which clears the list outside pick mode;
                // getSearchSuggests then sees empty text and starts no load.
                query_str = null;
                et_search.setText("");
                getSearchSuggests();
                break;
            default:
                break;
        }
    }

    /**
     * 获取存贮信息和搜索
     */
    private void getSearchSuggests() {
        // The query is taken untrimmed, so text of only spaces still starts a load while an empty
        // box does not.
        request.query = et_search.getText().toString();
        if (!TextUtils.isEmpty(request.query)) {
            onLoadingRefresh();
        }
    }

    /**
     * 文本改变监听
     */

    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable sEditable) {
            // Any edit, including a programmatic setText, ends the first-load state.
            isFirst = false;
            if (!TextUtils.isEmpty(sEditable.toString().trim())) {
                btn_clear.setVisibility(View.VISIBLE);
            } else {
                // In pick mode, emptying the box keeps the current results on screen.
                if (mStartMode != 1) {
                    mItems.clear();
                    setDatas(new ArrayList<NewHousePrivateCustomerBean>());
                    mStateView.normal();
                }
                btn_clear.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {  //定义TextView.OnEditorActionListener接口中的onEditorAction方法
        if (actionId == EditorInfo.IME_ACTION_SEARCH) { //实现软键盘监听"搜索"按钮
            // The keyboard is hidden in both modes before the search is handled.
            SoftInputUtil.hideSoftInput(mContext);
            if (mStartMode == 1) {
                Bundle bundle = new Bundle();
                // In pick mode the trimmed text goes back with
                // NEWHOUSE_RESULT_QUERYSTRING_CUSTOMER_CODE and no search runs here.
                bundle.putString("query", et_search.getText().toString().trim());
                IntentUtil.backForResult(mContext, bundle, ConstantUtil.NEWHOUSE_RESULT_QUERYSTRING_CUSTOMER_CODE);
            } else {
                getSearchSuggests();
                // Logged after getSearchSuggests, so the keyword recorded is the one just placed
                // in the request.
                DigStatisticsManager.savePvEventWithAction("cust/search",
                        new DigActionParams.Builder()
                                .put("keywords", request.query)
                                .build());
            }

            // Only the search action is consumed; other editor actions return false and keep their
            // default handling.
            return true;
        }

        return false;
    }

    @Override
    public void onRealItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        NewHousePrivateCustomerBean info = getItems().get(position);
        bundle.putSerializable("data", info);
        if (mStartMode == 1) {
            // In pick mode the chosen customer is returned with NEWHOUSE_CHECK_RESULT_CODE;
            // otherwise its detail page opens.
            IntentUtil.backForResult(mContext, bundle, ConstantUtil.NEWHOUSE_CHECK_RESULT_CODE);
        } else {
            BusUtil.goTo2CustomDetail(getContext(), info.customerId);
        }
    }

    @Override
    protected BaseListAdapter<NewHousePrivateCustomerBean> getAdapter() {
        // The activity serves as the adapter's item-button listener, and the adapter also gets the
        // start mode.
        return new NewHousePrivateCustomersAdapter(this, this, mStartMode);
    }

    @Override
    protected boolean autoRefreshFirstLoad() {
        // True only outside pick mode once the search text has changed, for example after
        // onSafeCreate writes a non-empty query extra into the box.
        return mStartMode != 1 && !isFirst;
    }

    @Override
    protected void getDatas() {
        // Page index 1 gives offset 20, so each page asks for the next 20 customers.
        request.offset = getPageIndex() * 20;
        request.limit = 20;
        ApiClient.create(CustomerApi.ListApi.class).getPrivateCustomerSearchList(
                RequestMapGenerateUtil.getBodyParams(request))
                .enqueue(new SimpleCallback<Result<CustomerListVo>>(NewhouseCustomerSugActivity.this) {
                    @Override
                    public void onResponse(HttpCall<Result<CustomerListVo>> call, Result<CustomerListVo> response) {
                        List<NewHousePrivateCustomerBean> list = new ArrayList<>();
                        if (response != null && response.data != null && response.data.voList != null) {
                            ((NewHousePrivateCustomersAdapter) mAdapter).setRegisterEnabled(response.data.registerEnabled == 1);
                            if (mStartMode == 1) {
                                // In pick mode, any result whose customer id equals that of the
                                // customer passed in is marked selected; a passed-in customer with
                                // an empty id marks nothing.
                                if (mSelectCustomer != null) {
                                    for (NewHousePrivateCustomerBean bean : response.data.voList) {
                                        if (!TextUtils.isEmpty(mSelectCustomer.customerId) && mSelectCustomer.customerId.equals(bean.customerId)) {
                                            bean.selected = 1;
                                        }
                                    }
                                }
                            }
                            list.addAll(response.data.voList);
                            setTotalPages(getTotalPages(response.data.total));
                            // The total-count toast appears only for the first page.
                            if (getPageIndex() == 0) {
                                ToastUtil.toast(mContext, getString(R.string.newhouse_toast_string, response.data.total));
                            }
                        }
                        // A missing response or list is passed on as an empty list.
                        setDatas(list);
                    }
                });
    }

    @Override
    public void onItemClick(int type, NewHousePrivateCustomerBean privateCustomerBean, View v) {
        // Only the report button is handled; a customer with temporary unfollow days left gets a
        // notice instead of the report page.
        if (v.getId() == R.id.btn_add_report) {
            if (privateCustomerBean.leftTempUnfollowDay > 0) {
                ToastUtil.toast(mContext, getString(R.string.unattend_notice));
            } else {
                NewReportActivity.startNewReportActivity(mContext, new NewReportParams(privateCustomerBean));
            }
        }
    }
}
