/*
 * Shows a paged list of SubscribeBean records with a header holding the time range and a
 * deal/cooperation count line, plus an agent filter that narrows the list. initIntentData restores
 * the time range and request fields from the bundle made by newTransBundle, and onSafeCreate then
 * wires the filter through a RouteAgentFilterHandler. Each load in getDatas sets the offset from
 * the page index, cancels any pending call and enqueues a new one. The callback passes the rows to
 * the base list and refreshes the header from the counts in the response. A filter tap changes
 * searchAgentId in the shared mRequestInfo and reloads.
 */
package com.torneza.newlink.manager.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torneza.newlink.R;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.ui.manager.IRouteAgentFilterDataSet;
import com.torneza.newlink.libcore.ui.manager.RouteAgentFilterBlockView;
import com.torneza.newlink.libcore.util.BootTimeUtil;
import com.torneza.newlink.manager.adapter.SubscribeAdapter;
import com.torneza.newlink.manager.global.api.Api;
import com.torneza.newlink.manager.model.bean.SubscribeBean;
import com.torneza.newlink.manager.model.request.AgentFilterRequestInfo;
import com.torneza.newlink.manager.model.response.RouteSubscribeResult;
import com.torneza.newlink.manager.ui.timetab.TimeRequestInfo;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 带看列表
 */
public class SubscribeListActivity extends BaseListActivityL<SubscribeBean> implements RouteAgentFilterBlockView.OnFilterItemClick {
    private Unbinder mUnbinder;
    /**
     * Latest list request, kept so a newer load or onDestroy can cancel it.
     */
    private HttpCall<Result<RouteSubscribeResult>> listCall;
    private RouteAgentFilterHandler mFilterHandler;

    private String timeRangeStr;
    /**
     * One request object shared by handleFilter, getDatas and onFilterItemClick; its offset and
     * searchAgentId change between loads.
     */
    private AgentFilterRequestInfo mRequestInfo = new AgentFilterRequestInfo();

    /**
     * These keys are written in newTransBundle and read back in initIntentData, so both sides must
     * use the same constants.
     */
    public static final String KEY_ALL_SUBSCRIBE = "key_all_subscribe";
    public static final String KEY_OTHER_SUBSCRIBE = "key_other_subscribe";
    public static final String KEY_TIME_RANGE_STR = "key_time_range";

    public static final String DEFAULT_NULL = "--";

    @BindView(R.id.tv_bar_right)
    CommonTextView mBtnFilter;
    @BindView(R.id.filter_view)
    RouteAgentFilterBlockView mFilterView;

    private ManagerHeadView mManagerHeadView;

    /**
     * Counts cached from the last successful response and formatted into the header by
     * initManagerHeadViewText.
     */
    private String mMainDeal;
    private String mCooperation;

    // 带入参数
    public static Bundle newTransBundle(String all, String other, String timeRange, TimeRequestInfo info) {
        // The "info" key is a literal here and in initIntentData and has to match in both places.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ALL_SUBSCRIBE, all);
        bundle.putString(KEY_OTHER_SUBSCRIBE, other);
        bundle.putString(KEY_TIME_RANGE_STR, timeRange);
        bundle.putSerializable("info", info);
        return bundle;
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);

        // With a null bundle nothing is restored: timeRangeStr stays null and mRequestInfo keeps
        // its default fields.
        if (savedInstanceState != null) {
            String allSubscribe = savedInstanceState.getString(KEY_ALL_SUBSCRIBE);
            String otherSubscribe = savedInstanceState.getString(KEY_OTHER_SUBSCRIBE);
            this.timeRangeStr = savedInstanceState.getString(KEY_TIME_RANGE_STR);
            mRequestInfo.trans((TimeRequestInfo) savedInstanceState.getSerializable("info"));
        }
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);

        // Starts the timer that onListResponse stops with logEndTime.
        BootTimeUtil.logStartTime(this);
        DigStatisticsManager.savePvEvent("home/tour/perf");
        setTitle(R.string.subsribe_title);

        // handleFilter uses mFilterView and mBtnFilter, which are bound only in setContentView, so
        // it must run after binding.
        handleFilter();
    }

    @Override
    protected View initHeaderChildView() {
        mManagerHeadView = new ManagerHeadView(this);
        // Only the time range at first; the description line is filled in by
        // initManagerHeadViewText once counts arrive.
        mManagerHeadView.setText(timeRangeStr, null, null);

        // 17dp of left and right padding, converted to pixels for the current screen density.
        mManagerHeadView.setPadding(DensityUtil.dip2px(this, 17), 0, DensityUtil.dip2px(this, 17), 0);
        return mManagerHeadView;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_list_subscribe);
        // Binds the annotated views; mUnbinder is released in onDestroy.
        mUnbinder = ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_back})
    public void clickBtnBack() {
        finish();
    }

    private void handleFilter() {
        mFilterHandler = new RouteAgentFilterHandler();
        // The handler receives parameters built from mRequestInfo as it is now, before any filter
        // choice has been made.
        mFilterHandler.setRequestParams(RequestMapGenerateUtil.getBodyParams(mRequestInfo));
        mFilterHandler.bindFilterView(mFilterView, mBtnFilter, false);
        mFilterHandler.getFilterData(false);

        mBtnFilter.setVisibility(View.VISIBLE);
        mBtnFilter.setText(R.string.new_add_increase_select);
        mFilterView.setOnFilterItemClick(this);
    }

    @Override
    protected BaseListAdapter<SubscribeBean> getAdapter() {
        return new SubscribeAdapter(this);
    }

    // 返回list前先给埋点中计时器赋值
    @Override
    protected void onListResponse(Result<ListVo<SubscribeBean>> result) {
        // Only stops the startup timer; the rows themselves are handled in the getDatas callback.
        BootTimeUtil.logEndTime(this);
    }

    @Override
    protected void getDatas() {
        // Offset is page index times page size, e.g. page 2 with a limit of 20 gives offset 40.
        mRequestInfo.offset = getPageIndex() * mRequestInfo.limit;
        // Cancels the previous call so a slow older response cannot overwrite a newer page.
        if (listCall != null) {
            listCall.cancel();
        }
        listCall = ApiClient.create(Api.class).getSubscribeListResponse(RequestMapGenerateUtil.getBodyParams(mRequestInfo));
        listCall.enqueue(new SimpleCallback<Result<RouteSubscribeResult>>() {
            @Override
            public void onResponse(HttpCall<Result<RouteSubscribeResult>> call, Result<RouteSubscribeResult> response) {

                int totalCount = 0;
                List<SubscribeBean> voList = null;
                // On a null response or a non-zero errno, voList stays null, totalCount stays 0
                // and the header is left unchanged.
                if (response != null && response.errno == 0) {
                    if (response.data != null && response.data.list != null) {
                        setTotalPages(getTotalPages(response.data.total));
                        totalCount = response.data.total;
                        voList = response.data.list;

                        mMainDeal = response.data.deal_count;
                        mCooperation = response.data.cooperation_count;

                    } else {
                        // A successful reply with no data gives setDatas an empty list rather than
                        // null.
                        voList = new ArrayList<>();
                    }

                    // Runs on every successful response, even without data, using whatever counts
                    // were last stored.
                    initManagerHeadViewText();
                }

                setDatas(voList);
                // Receives the same rows and total that were just passed to setDatas.
                handleAssistData(voList, totalCount);
            }
        });
    }

    private void initManagerHeadViewText() {
        String mainDeal = DataUtil.getFormatValue(mMainDeal);
        String cooperation = DataUtil.getFormatValue(mCooperation);

        // e.g. formatted values 3 and 5 give "3/5", which is then placed into the string resource.
        String text = mainDeal + "/" + cooperation;
        String descStr = String.format(getString(R.string.str_deal_and_cooperation), text);

        mManagerHeadView.setText(timeRangeStr, null, descStr);
    }

    @Override
    protected void onDestroy() {
        // Pending calls are cancelled before unbinding, so a late response does not reach the list
        // or header after destruction.
        if (listCall != null) {
            listCall.cancel();
        }
        if (mFilterHandler != null) {
            mFilterHandler.cancel();
        }
        mUnbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onFilterItemClick(int type, IRouteAgentFilterDataSet sonData) {
        // 全部  -->  默认所有相关人员
        if (type == 0) {
            // Type 0 clears the agent filter; any other type filters by the tapped item's value.
            mRequestInfo.searchAgentId = null;
        } else {
            mRequestInfo.searchAgentId = sonData.getValue();
        }
        // Reloads the list with the updated mRequestInfo.
        onLoadingRefresh();
    }
}
