/*
 * Lists newly added customers for a time range, with a header showing the date range and two
 * summary texts from the launching bundle, a filter bar, and paged loading. The RequestInfo built
 * from the bundle is shared with IncreasedCusFilterController. The controller writes filter values
 * into it and calls onFilterRefresh, so the next getDatas request carries both the filters and the
 * paging fields. Tapping a row opens the customer detail unless contact is disabled for that
 * customer.
 */
package com.torneza.newlink.manager.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.util.DateUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.ui.manager.RouteAgentFilterBlockView;
import com.torneza.newlink.libcore.view.filterbar.FilterBarLayout;
import com.torneza.newlink.libcore.view.filterbar.OnFilterRefreshListener;
import com.torneza.newlink.manager.adapter.InscreasedCustomersAdapter;
import com.torneza.newlink.manager.global.api.Api;
import com.torneza.newlink.manager.ui.timetab.TimeRequestInfo;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.Date;

/**
 * 展示新增客源列表
 */

public class IncreasedCustomerActivity extends BaseListActivityL<NewHousePrivateCustomerBean> implements OnFilterRefreshListener{

    @BindView(R.id.btn_back)
    LinearLayout btnBack;
    @BindView(R.id.filterBar_layout)
    FilterBarLayout mFilterBarLayout;
    @BindView(R.id.lv_filter)
    ListView mLvFilter;
    @BindView(R.id.fl_panel)
    FrameLayout mFlPanel;
    @BindView(R.id.view_agent_panel)
    RouteAgentFilterBlockView mViewAgentPanel;

    public static final String KEY_VALID_RATE_STRING = "key_valid_rate_string";
    public static final String KEY_CUSTOMER_REPEAT = "key_customer_repeat";

    private RequestInfo mRequestInfo;//列表请求Info
    private HttpCall<Result<ListVo<NewHousePrivateCustomerBean>>> listCall;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);

        btnBack.setOnClickListener(this);
        // The controller is not stored here; it stays reachable through the listeners it registers
        // on the filter views. It receives mRequestInfo by reference, so it needs the instance
        // built in initIntentData.
        IncreasedCusFilterController.newInstance(this, mFilterBarLayout, mFlPanel, mViewAgentPanel, mLvFilter, mRequestInfo).setOnFilterRefreshListener(this);


        setTitle(R.string.new_add_customer_title);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_increased_customer);
        // Binding must follow setContentView so the @BindView fields resolve against the inflated
        // layout.
        ButterKnife.bind(this);
    }


    @Override
    protected void initIntentData(Bundle data) {
        super.initIntentData(data);

        if (data != null) {
            TimeRequestInfo mInfo = (TimeRequestInfo) data.getSerializable("info");
            // Without a time range the screen closes at once.
            if (null == mInfo){
                finish();
                return;
            }
            mRequestInfo = new RequestInfo(mInfo);
        }

    }

    @Override
    protected View initHeaderChildView() {

        // A null request info leaves the time text empty. Otherwise the seconds are turned into
        // milliseconds in long arithmetic.
        String timeStr = mRequestInfo != null ? DateUtil.mDateFormat.format(new Date(mRequestInfo.startDate * 1000L)) + "-" + DateUtil.mDateFormat.format(new Date(mRequestInfo.endDate * 1000L)) : "";

        View view = getLayoutInflater().inflate(R.layout.view_head_kezeng, null);
        ((TextView)view.findViewById(R.id.tv_time)).setText(timeStr);
        ((TextView)view.findViewById(R.id.tv_valid_rate)).setText(mIntentData.getString(KEY_VALID_RATE_STRING));
        ((TextView)view.findViewById(R.id.tv_customer_repeat)).setText(mIntentData.getString(KEY_CUSTOMER_REPEAT));
        // Padding is 25 dp horizontally and 8 dp vertically, converted to pixels for the current
        // density.
        view.setPadding(DensityUtil.dip2px(this, 25), DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this, 25), DensityUtil.dip2px(this, 8));
        return view;
    }

    @Override
    protected BaseListAdapter<NewHousePrivateCustomerBean> getAdapter() {
        InscreasedCustomersAdapter inscreasedCustomersAdapter = new InscreasedCustomersAdapter(this);
        inscreasedCustomersAdapter.hideFirstMarginTop(true);
        return inscreasedCustomersAdapter;
    }

    //请求数据
    @Override
    protected void getDatas() {
        if (null != listCall) {
            listCall.cancel();
        }

        // The page view is recorded on every request, including each later page and each filter
        // refresh.
        DigStatisticsManager.savePvEvent("home/tour/custall");

        if (mRequestInfo != null) {
            // Page size is fixed at 20 and the offset is the page index times 20; e.g. page index
            // 2 requests offset 40. Both are skipped when mRequestInfo is null.
            mRequestInfo.limit = 20;
            mRequestInfo.offset = getPageIndex() * mRequestInfo.limit;
        }

        // The body includes whatever filter fields the controller has set, plus the paging fields.
        listCall = ApiClient.create(Api.class).getIncreasedCustomerResponse(RequestMapGenerateUtil.getBodyParams(mRequestInfo));
        handleCall(listCall);
    }


    @Override
    public void onRealItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewHousePrivateCustomerBean item = getItems().get(position);
        // Rows whose contact is disabled ignore taps.
        if (item.disableContact) {
            return;
        }
        BusUtil.goTo2CustomDetail(getContext(), item.customerId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != listCall) {
            listCall.cancel();
        }
    }

    /**
     * This is the list request body: the time range inherited from TimeRequestInfo, filter fields
     * set by the controller, where null clears a filter, and paging fields set in getDatas.
     */
    public static class RequestInfo extends TimeRequestInfo {
        private static final long serialVersionUID = -1577078242559492296L;

        public String isDuplicated;
        public String source;
        public String sort;
        public String searchAgentId;

        public Integer limit;
        public Integer offset;

        /**
         * Copies the same three fields as the constructor onto an existing instance, and leaves
         * them unchanged when info is null.
         */
        public void init(TimeRequestInfo info) {
            if (info != null) {
                this.startDate = info.startDate;
                this.endDate = info.endDate;
                this.type = info.type;
            }
        }

        /**
         * A null info leaves the inherited time fields at their defaults.
         */
        public RequestInfo(TimeRequestInfo info) {
            if (info != null) {
                this.startDate = info.startDate;
                this.endDate = info.endDate;
                this.type = info.type;
            }
        }
    }

    @Override
    public void onFilterRefresh() {
        // Each filter change reloads the list through the base class refresh, which calls getDatas
        // with the updated RequestInfo.
        onLoadingRefresh();
    }
}
