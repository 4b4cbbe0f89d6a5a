/*
 * Shows a customer conversion report for a chosen time range: a highlighted deal-rate title, a bar
 * list, and six rate fields, each with a "--" fallback. On create, and again after each tab
 * change, prepareFilter fetches filter options. handlerFilterData turns them into
 * NewHouseFilterBean lists for the filter tab. A tab click comes back through onFilterClicked,
 * which writes the choice into the shared mTransRequest and calls loadData. loadData copies the
 * current time fields from mRequestInfo into that request, so filter choices survive time changes.
 * It then hands the response to each IRefreshData in mViewList.
 */
package com.torneza.newlink.manager.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.callback.IRefreshData;
import com.torneza.newlink.libcore.model.bean.NewHouseFilterBean;
import com.torneza.newlink.libcore.util.DecimalUtils;
import com.torneza.newlink.libcore.view.fulllist.FullListView;
import com.torneza.newlink.manager.global.api.Api;
import com.torneza.newlink.manager.model.response.CustomerTransFilterResponse;
import com.torneza.newlink.manager.model.response.CustomerTransformedResponse;
import com.torneza.newlink.manager.ui.timetab.BaseTimeTabActivity;
import com.torneza.newlink.manager.ui.timetab.TimeRequestInfo;
import com.torneza.newlink.manager.ui.transbar.TransBarAdapter;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.StateView;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cyrivia.support.component.UiCache;

import java.util.ArrayList;
import java.util.List;

public class CustomerTransformedActivity extends BaseTimeTabActivity implements CustomerTransFilterTab.OnFilterClickListener, CustomerTransFilterTab.OnListViewTouchListener {
    /**
     * Shown in any rate field whose response string is empty.
     */
    private static final String DEFAULT_NULL = "--";
    @BindView(R.id.btn_back)
    LinearLayout mBackTv;
    @BindView(R.id.filter_tab)
    CustomerTransFilterTab mFilterTab;
    @BindView(R.id.state_view)
    StateView mStateView;
    @BindView(R.id.content)
    View mContent;
    @BindView(R.id.full_listview)
    FullListView mFullListView;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;

    @BindView(R.id.trans_title)
    CommonTextView mTransTitle;
    @BindView(R.id.tv_customer_private)
    CommonTextView mTvCustomerPrivate;
    @BindView(R.id.tv_private_visit)
    CommonTextView mTvPrivateVisit;
    @BindView(R.id.tv_visit_subscribe)
    CommonTextView mTvVisitSubscribe;
    @BindView(R.id.tv_three_first_record_rate)
    CommonTextView mTvThreeFirstRecordRate;
    @BindView(R.id.tv_seven_first_record_rate)
    CommonTextView mTvSevenFirstRecordRate;
    @BindView(R.id.tv_fifteen_first_record_rate)
    CommonTextView mTvFifteenFirstRecordRate;

    /**
     * Views refreshed from each report response; initCustomView adds the single AnalysticView.
     */
    private final List<IRefreshData<CustomerTransformedResponse>> mViewList = new ArrayList<>();

    /**
     * Kept so a newer filter request or onDestroy can cancel the one in flight.
     */
    private HttpCall<Result<CustomerTransFilterResponse>> mFilterCall;

    /**
     * The raw filter lists from the last successful filter response. onFilterClicked indexes into
     * them with the positions that handlerFilterData assigned.
     */
    private List<CustomerTransFilterResponse.AgentInfoForFilter> agents;
    private List<CustomerTransFilterResponse.Channels> mChannels;
    private List<CustomerTransFilterResponse.Areas> mAreas;

    private TransBarAdapter mTransBarAdapter;
    private HttpCall<Result<CustomerTransformedResponse>> mCall;

    /**
     * One request object reused for every load, so channel, area and agent choices persist between
     * loads.
     */
    private CustomerTransRequest mTransRequest;

    @Override
    protected int initSelectPos() {
        return 2;
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        mBackTv.setOnClickListener(this);
        mFilterTab.setOnFilterClickListener(this);
        mFilterTab.setOnListViewTouchListener(this);
        // The filter request is built from mRequestInfo, so it uses whatever time range the base
        // activity has set up by this point.
        prepareFilter();
        DigStatisticsManager.savePvEvent("home/cusConversion");
    }

    private void prepareFilter() {
        // Cancelling first means only the latest filter response can overwrite the filter lists.
        if (mFilterCall != null) {
            mFilterCall.cancel();
        }
        mFilterCall = ApiClient.create(Api.class).getCustomerTransFilterResponse(RequestMapGenerateUtil.getBodyParams(this.mRequestInfo));

        mFilterCall.enqueue(new SimpleCallback<Result<CustomerTransFilterResponse>>() {
            @Override
            public void onResponse(HttpCall<Result<CustomerTransFilterResponse>> call, Result<CustomerTransFilterResponse> result) {
                // A failed or empty response returns early and keeps the lists from any earlier
                // response.
                if (result == null || result.errno != 0) {
                    return;
                }

                if (result.data == null) {
                    return;
                }

                mChannels = result.data.channels;
                mAreas = result.data.areas;
                agents = result.data.agents;
                handlerFilterData();
            }
        });
    }

    /**
     * Each bean's position is its index in the source list, so a click on the tab maps straight
     * back into mChannels, mAreas or agents. A list that is null or empty is passed to the tab as
     * null.
     */
    private void handlerFilterData() {
        List<NewHouseFilterBean> channel = null;
        List<NewHouseFilterBean> relativePos = null;
        //来源channel
        if (mChannels != null && mChannels.size() > 0) {
            channel = new ArrayList<>();
            for (int i = 0; i < mChannels.size(); i++) {
                NewHouseFilterBean houseFilterBean = new NewHouseFilterBean();
                houseFilterBean.position = i;
                houseFilterBean.name = mChannels.get(i).channel_name;
                houseFilterBean.value = mChannels.get(i).value_text;
                channel.add(houseFilterBean);
            }
        }
        //区域或经纪人 area
        if (mAreas != null && mAreas.size() > 0) {
            relativePos = new ArrayList<>();
            for (int i = 0; i < mAreas.size(); i++) {
                NewHouseFilterBean houseFilterBean = new NewHouseFilterBean();
                houseFilterBean.position = i;
                houseFilterBean.name = mAreas.get(i).area_name;
                houseFilterBean.value = mAreas.get(i).value_text;
                relativePos.add(houseFilterBean);
            }
        } else if (agents != null && agents.size() > 0) {
            relativePos = new ArrayList<>();
            for (int i = 0; i < agents.size(); i++) {
                NewHouseFilterBean houseFilterBean = new NewHouseFilterBean();
                houseFilterBean.position = i;
                houseFilterBean.name = agents.get(i).agent_name;
                houseFilterBean.value = agents.get(i).value_text;
                //经纪人状态
                houseFilterBean.agent_status = agents.get(i).agent_status;
                houseFilterBean.agent_status_text = agents.get(i).agent_status_text;
                relativePos.add(houseFilterBean);
            }
        }
        mFilterTab.setData(channel, relativePos);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_customer_transformed);
    }

    @Override
    protected void initCustomView() {
        setTitle(R.string.str_customer_transformed_title);
        mViewList.add(new AnalysticView());

        mTransBarAdapter = new TransBarAdapter(this);
        mFullListView.setAdapter(mTransBarAdapter);

        mTransRequest = new CustomerTransRequest();
    }

    @Override
    protected void loadData(final boolean isPullToRefresh, long startDate, long endDate) {
        // A request still in flight is cancelled, and its refresh or progress indicator is closed
        // so it does not stay on screen.
        if (mCall != null) {
            mCall.cancel();
            pullRefreshFinish();
            mProgressBar.cancel();
        }

        if (!isPullToRefresh) {
            mProgressBar.show();
        }

        // The startDate and endDate parameters are not read here; the dates come from mRequestInfo
        // through setBaseRequest.
        mTransRequest.setBaseRequest(mRequestInfo);
        mCall = ApiClient.create(Api.class).getCustomerTransformedResponse(RequestMapGenerateUtil.getBodyParams(mTransRequest));
        mCall.enqueue(new SimpleCallback<Result<CustomerTransformedResponse>>() {
            @Override
            public void onResponse(HttpCall<Result<CustomerTransformedResponse>> call, Result<CustomerTransformedResponse> result) {
                if (!UiCache.checkLifeAlive(getActivity())) {
                    return;
                }

                if (isPullToRefresh) {
                    pullRefreshFinish();
                } else {
                    mProgressBar.cancel();
                }

                // A missing body hides the content and shows the state view's noDate display.
                if (result == null || result.data == null) {
                    mContent.setVisibility(View.GONE);
                    mStateView.noDate(CustomerTransformedActivity.this);
                    return;
                }

                // Each view decides whether the data is usable. With several views, the visibility
                // and state set by the last one checked would win.
                for (IRefreshData view : mViewList) {
                    if (view.checkValid(result.data)) {
                        view.refresh(result.data);
                        mContent.setVisibility(View.VISIBLE);
                        mStateView.setState((byte) 0);
                    } else {
                        mContent.setVisibility(View.GONE);
                        mStateView.setState((byte) 3);
                    }
                }
            }
        });
    }

    @Override
    protected void onTabRealChanged() {
        super.onTabRealChanged();
        // The filter options are fetched again for the new time selection.
        prepareFilter();
    }

    private class AnalysticView implements IRefreshData<CustomerTransformedResponse> {

        @Override
        public boolean checkValid(CustomerTransformedResponse data) {
            // The data is valid only when the bar list has items. This is also what lets refresh
            // read list.get(0) safely.
            return CollectionUtil.isNotEmpty(data.list);
        }

        @Override
        public void refresh(CustomerTransformedResponse data) {
            if (!StringUtil.isEmpty(data.customer_deal_rate)) {
                // Builds the title from the resource text followed by the deal rate and colours
                // from index 7 to the end. For example, a 7-character title plus "35%" colours
                // characters 7 to 10, which is just the rate.
                String partOne = getString(R.string.str_customer_subscribe_title);
                String partTwo = data.customer_deal_rate;
                StringBuilder builder = new StringBuilder();
                builder.append(partOne).append(partTwo);
                SpannableStringBuilder ssb = new SpannableStringBuilder(builder.toString());
                // highlight starts at a fixed offset
                int colorPart = 7;
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3a4d")), colorPart, builder.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mTransTitle.setText(ssb);
            }

            // The first item's value becomes the adapter's maximum, for example "120" gives
            // setMaxValue(120), presumably the scale for the bars.
            mTransBarAdapter.setMaxValue(SafeParseUtil.parseInt(data.list.get(0).value));
            mTransBarAdapter.setData(data.list);

            if (!StringUtil.isEmpty(data.customer_register_rate)) {
                mTvCustomerPrivate.setText(data.customer_register_rate);
            } else {
                mTvCustomerPrivate.setText(DEFAULT_NULL);
            }
            if (!StringUtil.isEmpty(data.register_visit_rate)) {
                mTvPrivateVisit.setText(data.register_visit_rate);
            } else {
                mTvPrivateVisit.setText(DEFAULT_NULL);
            }
            if (!StringUtil.isEmpty(data.visit_deal_rate)) {
                mTvVisitSubscribe.setText(data.visit_deal_rate);
            } else {
                mTvVisitSubscribe.setText(DEFAULT_NULL);
            }
            if (!StringUtil.isEmpty(data.three_days_visit_rate)) {
                mTvThreeFirstRecordRate.setText(data.three_days_visit_rate);
            } else {
                mTvThreeFirstRecordRate.setText(DEFAULT_NULL);
            }
            if (!StringUtil.isEmpty(data.seven_days_visit_rate)) {
                mTvSevenFirstRecordRate.setText(data.seven_days_visit_rate);
            } else {
                mTvSevenFirstRecordRate.setText(DEFAULT_NULL);
            }
            if (!StringUtil.isEmpty(data.fifteen_days_visit_rate)) {
                mTvFifteenFirstRecordRate.setText(data.fifteen_days_visit_rate);
            } else {
                mTvFifteenFirstRecordRate.setText(DEFAULT_NULL);
            }
        }

        @Override
        public void onFailed() {

        }
    }

    @Override
    public void onFilterClicked(int relativeType, int relativePos) {
        if (relativeType == 1) {
            mTransRequest.channel = mChannels.get(relativePos).channel_key;
        } else if (relativeType == 2) {
            if (mAreas != null && mAreas.size() > 0) {
                CustomerTransFilterResponse.Areas area = mAreas.get(relativePos);
                mTransRequest.areaType = area.area_type;
                mTransRequest.areaCode = area.area_code;
            } else {
                CustomerTransFilterResponse.AgentInfoForFilter agent = agents.get(relativePos);
                mTransRequest.agent = agent.agent_id;
            }
        }

        // The reload shows the progress bar rather than the pull-refresh indicator.
        loadData(false, 0, 0);
    }

    @Override
    public void onDownMove() {
        // While the filter tab's list is being dragged, the ScrollView is told not to intercept
        // touches, so that list can scroll.
        mScrollView.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onUpCancel() {
        mScrollView.requestDisallowInterceptTouchEvent(false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Both calls are cancelled before the activity is torn down, so their callbacks do not
        // touch released views.
        if (mFilterCall != null) {
            mFilterCall.cancel();
        }

        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * Returns "0" when either string is empty or the parsed denominator is not positive. Otherwise
     * it formats the ratio, for example "3" and "4" give percentFormat(0.75f).
     */
    private String getPercentStr(String numerator, String denominator) {
        if (TextUtils.isEmpty(numerator) || TextUtils.isEmpty(denominator) || SafeParseUtil.parseInt(denominator) <= 0) {
            return "0";
        }
        return DecimalUtils.percentFormat(SafeParseUtil.parseInt(numerator) * 1f / SafeParseUtil.parseInt(denominator) * 1f);
    }

    /**
     * Request body for the report: the time fields of TimeRequestInfo plus the current filter
     * choices. Fields that are null or still at their defaults are sent as set.
     */
    public static class CustomerTransRequest extends TimeRequestInfo {
        private static final long serialVersionUID = 7683957169935123867L;

        // 区域类型
        public String areaType = "0";
        // 地域
        public String areaCode;
        // 经纪人
        public String agent;
        // 渠道
        public String channel;

        /**
         * Copies only startDate, endDate and type, leaving areaType, areaCode, agent and channel
         * unchanged.
         */
        public void setBaseRequest(TimeRequestInfo request) {
            this.startDate = request.startDate;
            this.endDate = request.endDate;
            this.type = request.type;
        }
    }
}
