/*
 * Loads one manager route dashboard for the selected time range and fills a header summary, a
 * sortable list of sub-groups, and tap targets that open drill-down screens. loadData builds the
 * request from the time-tab info kept by the base class (mRequestInfo) plus the sort field and
 * direction picked in the sort bar. It cancels any call still in flight, posts the new one, and on
 * success stores the response in mResponse. It then hands the response to each IRefreshData block
 * in mDataList, header first and then detail, and each block fills or hides its section. The click
 * handlers read that stored mResponse to decide whether to navigate, and they pass on the same
 * request info and the formatted time range.
 */
package com.torneza.newlink.manager.ui;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.callback.IRefreshData;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.libcore.view.SortBarLayout;
import com.torneza.newlink.libcore.view.fulllist.FullListView;
import com.torneza.newlink.manager.adapter.RouteDetailAdapter;
import com.torneza.newlink.manager.global.api.Api;
import com.torneza.newlink.manager.model.response.ManageRouteResponse;
import com.torneza.newlink.manager.ui.timetab.BaseTimeTabActivity;
import com.torneza.newlink.manager.ui.timetab.TimeRequestInfo;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.StateView;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.math.DecimalUtil;

import java.util.ArrayList;
import java.util.List;

public class RouteManageActivity extends BaseTimeTabActivity {
    @BindView(R.id.mOrderSortView_route)
    SortBarLayout mOrderSortViewRoute;
    @BindView(R.id.tv_last_mounth_perfm)
    TextView tvLastmounthPerfm;
    @BindView(R.id.list_route_detail)
    FullListView listRouteDetail;
    @BindView(R.id.routemn_header_container)
    View routemnHeaderContainer;
    @BindView(R.id.tv_total_perfm)
    TextView tvTotalPerfm;
    @BindView(R.id.container_content)
    View containerContent;
    @BindView(R.id.view_routemn_detail)
    LinearLayout viewRoutemnDetail;
    @BindView(R.id.stateView)
    StateView stateView;
    @BindView(R.id.mGroupCircleName)
    CommonTextView mGroupCircleName;
    @BindView(R.id.tv_routegroup_count)
    CommonTextView tvRouteGroupCount;
    @BindView(R.id.bottom_perfm_container)
    View bottomPerfmContainer;
    @BindView(R.id.tv_rengou_count)
    TextView tvRengouCount;
    @BindView(R.id.tv_rengou_kuaza_count)
    TextView tvRengouKuazuCount;
    @BindView(R.id.mTvFirstIncreaseAndEffectiveCount)
    CommonTextView mTvFirstIncreaseAndEffectiveCount;
    @BindView(R.id.mTvSecondIncreaseAndEffectiveCount)
    CommonTextView mTvSecondIncreaseAndEffectiveCount;
    @BindView(R.id.mTvSeeCount)
    CommonTextView mTvSeeCount;
    @BindView(R.id.mTvBySeeCount)
    CommonTextView mTvBySeeCount;
    @BindView(R.id.mKongKanExam)
    CommonTextView mKongKanExam;
    @BindView(R.id.mKongKanSign)
    CommonTextView mKongKanSign;
    @BindView(R.id.ll_daikan)
    LinearLayout mLlDaikan;
    @BindView(R.id.ll_customer)
    LinearLayout mLlCustomer;
    @BindView(R.id.ll_rengou)
    LinearLayout mLlRengou;
    /**
     * Reused for every load: loadData copies the time fields from mRequestInfo into it each time
     * and also sets the current sort field and direction.
     */
    private RouteManageRequestInfo mRouteManageRequestInfo = new RouteManageRequestInfo();
    /**
     * Holds the call in flight so that the next load or onDestroy can cancel it.
     */
    private HttpCall<Result<ManageRouteResponse>> mCall;
    /**
     * Blocks are refreshed in the order they were added, on each successful response.
     */
    private List<IRefreshData<ManageRouteResponse>> mDataList = new ArrayList<>();
    /**
     * Last good response; it is null before the first response and after a failed one, and every
     * click handler checks it before navigating.
     */
    private ManageRouteResponse mResponse;
    /**
     * Tab labels; indexed in step with mUpSortArray in initRouteSortView, so mUpSortArray must be
     * at least as long.
     */
    private String[] mSortArray;
    private String[] mUpSortArray;
    /**
     * Sort field value of the last clicked tab; it stays null until a tab is clicked, so the first
     * load sends no sort field.
     */
    private String orderStr;
    /**
     * Only the most recently created header animator is kept here, and onDestroy strips its
     * listeners.
     */
    private ValueAnimator animator;
    private RouteDetailAdapter routeDetailAdapter;
    /**
     * Taken from overview.detail_accessible on each response; it switches the three bottom panels
     * between clickable and not.
     */
    private boolean mDetailAccessible;
    /**
     * Placeholder text shown wherever a value is empty.
     */
    public final static String DEFAULT_NULL = "--";
    private String sortStr;
    private String SORT_ASC = "asc";
    private String SORT_DESC = "desc";

    @OnClick(R.id.iv_ltv_left)
    public void clickBtnBack() {
        finish();
    }

    @OnClick({R.id.ll_daikan, R.id.ll_customer, R.id.ll_rengou})
    public void clickBottom(View view) {
        // Each branch navigates only when its count parses to a nonzero number, so tapping a tile
        // that reads "0" does nothing.
        switch (view.getId()) {
            case R.id.ll_daikan:
                // Declared in the first case, yet it stays in scope for the whole switch, so the
                // later cases assign to it instead of declaring it again.
                Bundle bundle = new Bundle();
            if (mResponse != null && mResponse.overview != null &&
                        SafeParseUtil.parseFloat(mResponse.overview.new_customer_count) != 0) {
                // Passes the total and repeat new-customer counts under "key_all" and
                // "key_duplicate", together with the current request info.
                bundle.putString("key_all", mResponse.overview.new_customer_count);
                bundle.putString("key_duplicate", mResponse.overview.repeat_customer_count);
                    bundle.putSerializable("info", mRequestInfo);
                    IntentUtil.goToOthers(mContext, CustomerOriginActivity.class, bundle);
                }
                break;
            case R.id.ll_customer:
                if (mResponse != null && mResponse.overview != null
                        && SafeParseUtil.parseFloat(mResponse.overview.visit_count) != 0) {
                    // The visit list gets the "start-end" range text and the request info.
                    bundle = NewVisitActivity.newTransBundle(getTimeRangeStr(), mRequestInfo);
                    IntentUtil.goToOthers(mContext, NewVisitActivity.class, bundle);
                }
                break;

            case R.id.ll_rengou:
                if (mResponse != null && mResponse.overview != null
                        && SafeParseUtil.parseFloat(mResponse.overview.subscribe_count) != 0) {
                    // Passes the subscribe count, the cross-group cooperation value, the range
                    // text and the request info.
                    bundle = SubscribeListActivity.newTransBundle(mResponse.overview.subscribe_count,
                            mResponse.overview
                            .subscribe_other_group_coo, getTimeRangeStr(),
                            mRequestInfo);
                    IntentUtil.goToOthers(mContext, SubscribeListActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.ll_kongkan)
    public void clickKongKan() {
        // Opens the quiz list page in a web view only when the response has quiz info with a
        // non-empty URL; the title is passed as empty.
        if (mResponse != null && mResponse.quize_info != null && !TextUtils.isEmpty(
                mResponse.quize_info.list_page_url)) {
            BusUtil.goToWebViewActivity(getContext(), mResponse.quize_info.list_page_url, "");
        }
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        DigStatisticsManager.savePvEvent("home/tour");
        // Seeds the request object with the time range; loadData copies it again so that later tab
        // changes are picked up.
        mRouteManageRequestInfo.setRouteManageRequestInfo(mRequestInfo);

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_manage_route);
    }

    @Override
    protected void initCustomView() {
        setTitle(R.string.route_manager_title);
        // Both arrays must be loaded before initRouteSortView, which indexes them.
        mSortArray = getResources().getStringArray(R.array.sort_array);
        mUpSortArray = getResources().getStringArray(R.array.order_array);
        // The add order fixes the refresh order: header, then detail.
        mDataList.add(new HeaderBlock());
        initRouteSortView();
        initRouteDetailList();
        mDataList.add(new RouteDetailBlock());
        // Retry reloads as a non-pull refresh after an empty or failed state.
        stateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh(false);
            }
        });
    }

    private void initRouteSortView() {

        // Tabs start out descending.
        mOrderSortViewRoute.setIconLeftMargin(15).setTabTextSize(15).setDefaultAsc(false);
        mOrderSortViewRoute.setOnClickTabListener(new SortBarLayout.OnClickTabListener() {
            @Override
            public void onClickTab(int position, SortBarLayout.SortTabEntity entity,
                                   boolean select) {
                // Field and direction are saved even when the click does not select the tab, so
                // the next load uses them; only a selecting click reloads at once.
                orderStr = entity.value;
                sortStr = entity.isAsc ? SORT_ASC : SORT_DESC;
                if (select) {
                    refresh(false);
                }
            }

        });
        List<SortBarLayout.SortTabEntity> list = new ArrayList<>();
        for (int i = 0; i < mSortArray.length; i++) {
            // Label i pairs with value i; the third argument is true only for the tab at index 3.
            list.add(new SortBarLayout.SortTabEntity(mSortArray[i], mUpSortArray[i], i == 3,
                    false, i));
        }
        mOrderSortViewRoute.setData(list);
    }

    private void initRouteDetailList() {
        routeDetailAdapter = new RouteDetailAdapter(this);
        listRouteDetail.setAdapter(routeDetailAdapter);
        listRouteDetail.setOnItemClickListener(new FullListView.OnItemClickListener() {
            @Override
            public void clickItem(View view, int item) {
                // What a row opens depends on link_type: 2 opens the group detail list, 1 opens
                // the area detail list, and any other value does nothing. Both use the same bundle
                // builder, and rows with an empty code are ignored.
                ManageRouteResponse.GroupDetail detail = routeDetailAdapter.getItem(item);
                if (mResponse.detail.link_type == 2) {
                    if (StringUtil.isNotEmpty(detail.code)) {
            Bundle bundle = RouteGroupDetailListActivity.newTransBundle(detail.name,
                    detail.code, mRequestInfo, getTimeRangeStr(), detail.member_count);
                        IntentUtil.goToOthers(mContext, RouteGroupDetailListActivity.class, bundle);
                    }
                } else if (mResponse.detail.link_type == 1) {
                    if (StringUtil.isNotEmpty(detail.code)) {
            Bundle bundle = RouteGroupDetailListActivity.newTransBundle(detail.name,
                    detail.code, mRequestInfo, getTimeRangeStr(), detail.member_count);
                        IntentUtil.goToOthers(mContext, RouteAreaDetailListActivity.class, bundle);
                    }
                }
            }
        });
    }

    @Override
    protected void loadData(final boolean isPullToRefresh, long beginTimeStamp, long endTimeStamp) {
        // Sort direction and field come from the last tab click.
        mRouteManageRequestInfo.sortType = sortStr;
        mRouteManageRequestInfo.sortField = orderStr;
        // Refreshes the date fields so that a changed time tab reaches the request.
        mRouteManageRequestInfo.setRouteManageRequestInfo(mRequestInfo);

        // Clears any no-data state left from a previous attempt.
        stateView.normal();
        // 取消之前的网络操作
        if (mCall != null) {
            mCall.cancel();
            // The old indicators are reset because the new request replaces the old one.
            pullRefreshFinish();
            mProgressBar.cancel();
        }

        // Pull-to-refresh has its own indicator, so the progress bar appears only for other loads;
        // onResponse stops whichever one this same flag started.
        if (!isPullToRefresh) {
            // 显示进度条
            mProgressBar.show();
        }
        // The body parameters come from the request object's fields: time range, type and sort.
        mCall = ApiClient.create(Api.class).getManageRouteResponse(RequestMapGenerateUtil
                .getBodyParams(mRouteManageRequestInfo));
        mCall.enqueue(new SimpleCallback<Result<ManageRouteResponse>>() {
            @Override
            public void onResponse(HttpCall<Result<ManageRouteResponse>> call, Result<ManageRouteResponse> response) {

                if (isPullToRefresh) {
                    pullRefreshFinish();
                } else {
                    mProgressBar.cancel();
                }

                // A null response, a nonzero errno or missing data hides the content, clears
                // mResponse so that taps do nothing, and shows the empty state.
                if (response == null || response.errno != 0 || response.data == null) {
                    containerContent.setVisibility(View.GONE);
                    mResponse = null;
                    stateView.noDate(RouteManageActivity.this);
                    return;
                }
                mResponse = response.data;
                // Filtering runs before any block sees the data.
                mResponse.filterData();
                mDetailAccessible = response.data.overview != null && response.data.overview.detail_accessible;
                if (mDetailAccessible) {
                    mLlCustomer.setClickable(true);
                    mLlDaikan.setClickable(true);
                    mLlRengou.setClickable(true);
                } else {
                    mLlCustomer.setClickable(false);
                    mLlDaikan.setClickable(false);
                    mLlRengou.setClickable(false);
                }
                // Each block validates on its own: the header needs overview, the detail needs
                // detail and its list, and a block that fails hides only its own section.
                for (IRefreshData<ManageRouteResponse> item : mDataList) {
                    if (item.checkValid(mResponse)) {
                        item.refresh(mResponse);
                    } else {
                        item.onFailed();
                    }
                }

                // Content is shown after the blocks run, even if both hid themselves.
                containerContent.setVisibility(View.VISIBLE);
            }
        });
    }

    private String getTimeRangeStr() {
        // Joins the two formatted bounds with a hyphen, for example start "A" and end "B" give
        // "A-B"; drill-down screens receive it as text.
        return mTimeController.getStartFormatTime() + "-" + mTimeController.getEndFormatTime();
    }

    @Override
    protected void onDestroy() {
        // Removing the listeners stops frames from writing to the views after the activity is
        // destroyed.
        if (animator != null) {
            animator.removeAllUpdateListeners();
        }
        // Cancels a pending load so its callback does not act on a destroyed screen.
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroy();
    }

    public class HeaderBlock implements IRefreshData<ManageRouteResponse> {
        @Override
        public boolean checkValid(ManageRouteResponse response) {
            // The header needs the overview section; without it the header is hidden.
            return response.overview != null;
        }

        @Override
        public void refresh(ManageRouteResponse response) {
            // If the value parses to 0, the raw string is shown as it is. Otherwise it counts up
            // from 0 to the value over 1000 ms, each frame formatted with DecimalUtil.df; for
            // example, "1200" animates 0→1200.
            int achievements = SafeParseUtil.parseInt(response.overview.achievements);
            if (achievements == 0) {
                tvTotalPerfm.setText(response.overview.achievements);
            } else {
                animator = ValueAnimator.ofInt(0, achievements);
                animator.setDuration(1000).start();
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        tvTotalPerfm.setText(DecimalUtil.df.format(animator.getAnimatedValue()));
                    }
                });
            }

            // The quiz counts are updated only when quiz info is present; otherwise the earlier
            // text stays.
            if(response.quize_info != null){
                mKongKanSign.setText(""+response.quize_info.sign_count);
                mKongKanExam.setText(""+response.quize_info.quize_count);
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                    bottomPerfmContainer.getLayoutParams();
            // select tag: 30 = month, 0 = today, 7 = week
            if (getSelectTag() == 30) {
                // A 32dp top margin leaves room for the previous-period line, which month, today
                // and week show with their own label; any other tag hides the line and uses 28dp.
                layoutParams.topMargin = DensityUtil.dip2px(RouteManageActivity.this, 32);
                tvLastmounthPerfm.setText(getString(R.string.str_last_month_perfm, DecimalUtil
                        .getDFValue(response.overview.previous_period_achievement)));
                tvLastmounthPerfm.setVisibility(View.VISIBLE);
            } else if (getSelectTag() == 0) {
                layoutParams.topMargin = DensityUtil.dip2px(RouteManageActivity.this, 32);
                tvLastmounthPerfm.setText(getString(R.string.str_last_day_perfm, DecimalUtil
                        .getDFValue(response.overview.previous_period_achievement)));
                tvLastmounthPerfm.setVisibility(View.VISIBLE);
            } else if (getSelectTag() == 7) {
                layoutParams.topMargin = DensityUtil.dip2px(RouteManageActivity.this, 32);
                tvLastmounthPerfm.setText(getString(R.string.str_last_week_perfm, DecimalUtil
                        .getDFValue(response.overview.previous_period_achievement)));
                tvLastmounthPerfm.setVisibility(View.VISIBLE);
            } else {
                layoutParams.topMargin = DensityUtil.dip2px(RouteManageActivity.this, 28);
                tvLastmounthPerfm.setVisibility(View.GONE);
            }

            // Shown as new/valid, with either side empty shown as "--"; for example, "5" and ""
            // give "5/--".
            String mTvFirstIncreaseAndEffectiveCountStr = getFormatValue(response.overview.
                    new_customer_count) + "/" + getFormatValue
                            (response.overview.valid_new_customer_count);
            mTvFirstIncreaseAndEffectiveCount.setText(mTvFirstIncreaseAndEffectiveCountStr);

            // Same claimed/valid pair, with the placeholder for empty values.
            String mTvSecondIncreaseAndEffectiveCountStr = Tools.getNoEmptyText(response.overview
                    .claimed_count, DEFAULT_NULL) + "/" + Tools.getNoEmptyText(response.overview
                            .valid_claimed_count, DEFAULT_NULL);
            mTvSecondIncreaseAndEffectiveCount.setText(mTvSecondIncreaseAndEffectiveCountStr);

            // Visit count and company visit count, each falling back to "--".
            mTvSeeCount.setText(getFormatValue(response.overview.visit_count));
            mTvBySeeCount.setText(getFormatValue(response.overview.company_visit_count));

            // Subscribe count and cooperation count, each falling back to "--".
            tvRengouCount.setText(getFormatValue(response.overview.subscribe_count));
            tvRengouKuazuCount.setText(getFormatValue(response.overview.cooperation_count));

            // Shown again here because an earlier onFailed may have hidden it.
            routemnHeaderContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFailed() {
            // Hides the whole header when the overview is missing.
            routemnHeaderContainer.setVisibility(View.GONE);
        }
    }

    public class RouteDetailBlock implements IRefreshData<ManageRouteResponse> {

        @Override
        public boolean checkValid(ManageRouteResponse response) {
            // Needs both the detail section and its list; otherwise the detail view is hidden.
            return response.detail != null && response.detail.list != null;
        }

        @Override
        public void refresh(ManageRouteResponse response) {
            // The format string receives the sub-org count and its type text, each with "--" for
            // empty.
            tvRouteGroupCount.setText(getString(R.string.str_routedetail_group_count,
                    getFormatValue(response.detail.sub_org_count), getFormatValue
                            (response.detail.sub_org_type_text)));
            mGroupCircleName.setText(getFormatValue(response.detail.org_name));
            // The adapter now holds this list, which the row click handler indexes.
            routeDetailAdapter.setDatas(response.detail.list);
            viewRoutemnDetail.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFailed() {
            // Hides the detail section when the detail or its list is missing.
            viewRoutemnDetail.setVisibility(View.GONE);
        }
    }

    /**
     * The time request extended with the sort field and direction, which loadData fills in before
     * each call.
     */
    public static class RouteManageRequestInfo extends TimeRequestInfo {
        public String sortField;
        public String sortType;

        public void setRouteManageRequestInfo(TimeRequestInfo requestInfo) {
            // A null source leaves the existing time fields unchanged.
            if (requestInfo != null) {
                this.startDate = requestInfo.startDate;
                this.endDate = requestInfo.endDate;
                this.type = requestInfo.type;
            }
        }
    }

    /**
     * Returns "--" for an empty string and otherwise the input unchanged; for example, "" gives
     * "--" and "0" gives "0".
     */
    public static String getFormatValue(String params) {
        if (StringUtil.isEmpty(params)) {
            params = RouteManageActivity.DEFAULT_NULL;
        }
        return params;
    }
}
