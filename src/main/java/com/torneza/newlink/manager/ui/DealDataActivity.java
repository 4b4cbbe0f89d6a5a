/*
 * Shows a manager's deal statistics for a chosen time range: a summary of deals, achievements and
 * the visit ratio, plus bar charts that switch between a whole-block tab and a my-block tab. The
 * base time-tab activity calls loadData with the range, and each response is stored in mResponse
 * and passed to the two IRefreshData blocks in mDataList, which check it and then either draw it
 * or show their failure state. isWholeBlock is shared state: the tab clicks set it, changeTabState
 * styles the tabs from it, and DataAnyzBlock reads it to pick the left or right half of the
 * response.
 */
package com.torneza.newlink.manager.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.callback.IRefreshData;
import com.torneza.newlink.libcore.util.DecimalUtils;
import com.torneza.newlink.libcore.util.PriceUtil;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.libcore.view.hbar.HBarView;
import com.torneza.newlink.manager.global.api.Api;
import com.torneza.newlink.manager.model.response.ManagerDealDataResponse;
import com.torneza.newlink.manager.ui.timetab.ArrowEditView;
import com.torneza.newlink.manager.ui.timetab.BaseTimeTabActivity;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.ui.view.StateView;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on BaseTimeTabActivity for the time pickers, mRequestInfo, mProgressBar, pull-to-refresh
 * and getSelectTag; this class only fills the screen from one response.
 */
public class DealDataActivity extends BaseTimeTabActivity {
    @BindView(R.id.btn_back)
    LinearLayout btnBack;
    @BindView(R.id.tv_title)
    CommonTextView tvTitle;
    @BindView(R.id.tv_select_time_hint)
    CommonTextView tvSelectTimeHint;
    @BindView(R.id.left_time_view)
    ArrowEditView leftTimeView;
    @BindView(R.id.line_mid)
    View lineMid;
    @BindView(R.id.right_time_view)
    ArrowEditView rightTimeView;

    @BindView(R.id.btn_confirm)
    RoundTextView btnConfirm;
    @BindView(R.id.state_view)
    StateView stateView;

    @BindView(R.id.info_layout)
    LinearLayout infoLayout;

    @BindView(R.id.container_content)
    LinearLayout containerContent;

    @BindView(R.id.all_block_data_layout)
    LinearLayout allBlockDataLayout;
    @BindView(R.id.my_block_data_layout)
    LinearLayout myBlockDataLayout;
    @BindView(R.id.tv_all_block_title)
    CommonTextView tvAllBlockTitle;
    @BindView(R.id.tv_my_block_title)
    CommonTextView tvMyBlockTitle;

    @BindView(R.id.commission_layout)
    LinearLayout commissionLayout;
    @BindView(R.id.achievement_layout)
    LinearLayout achievementLayout;
    @BindView(R.id.average_achievement_layout)
    RelativeLayout averageAchievementLayout;
    @BindView(R.id.visit_subscribe_ratio_layout)
    LinearLayout visitSubscribeSatioLayout;

    @BindView(R.id.visit_subscribe_ratio_str)
    CommonTextView visitSubscribeRatioStr;
    @BindView(R.id.vertical_divider)
    View verticalDivider;

    @BindView(R.id.tv_lastmounth_achievement)
    CommonTextView tvLastUnitAchievement;
    @BindView(R.id.tv_lastmounth_commission)
    CommonTextView tvLastUnitDeal;

    @BindView(R.id.project_commission_num)
    CommonTextView projectCommissionNum;
    @BindView(R.id.agent_achievement_num)
    CommonTextView agentAchievementNum;
    @BindView(R.id.tv_average_achievement)
    CommonTextView tvAverageAchievement;
    @BindView(R.id.tv_last_average_achievement)
    CommonTextView tvLastAverageAchievement;
    @BindView(R.id.tv_visit_subscribe_ratio)
    CommonTextView tvVisitSubscribeRatio;
    @BindView(R.id.tv_last_visit_subscribe_ratio)
    CommonTextView tvLastVisitSubscribeRatio;

    @BindView(R.id.sub_state_view)
    StateView mSubStateView;
    @BindView(R.id.container)
    LinearLayout mContainer;

    /**
     * Order matters: loadData visits the summary block first and the chart block second.
     */
    private List<IRefreshData<ManagerDealDataResponse>> mDataList = new ArrayList<>();

    /**
     * Held separately from mDataList so a tab switch can redraw only the charts without touching
     * the summary.
     */
    private DataAnyzBlock dataAnyzBlock;

    /**
     * Last successful response, kept so a tab switch can redraw from it without a new request; set
     * to null when a response has no data.
     */
    private ManagerDealDataResponse mResponse;

    /**
     * The request in flight; loadData cancels it before issuing a new one and onDestroy cancels
     * it.
     */
    private HttpCall<Result<ManagerDealDataResponse>> mCall;

    /**
     * True selects the left (whole-block) half of the response and false the right (my-block)
     * half.
     */
    private boolean isWholeBlock = true;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // Records a page-view event under this path each time the activity is created.
        DigStatisticsManager.savePvEvent("home/dealmanage");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_deal_data);
    }

    @Override
    protected void initCustomView() {
        setTitle(R.string.manager_deal_data_title);

        // Created before being added to mDataList so the same instance is shared by the list and
        // switchBlock.
        dataAnyzBlock = new DataAnyzBlock();

        mDataList.add(new SummaryBlock());
        mDataList.add(dataAnyzBlock);

        // INVISIBLE rather than GONE keeps the layout's space while no data has arrived yet; the
        // first successful response makes it visible.
        containerContent.setVisibility(View.INVISIBLE);

        btnBack.setOnClickListener(this);
        allBlockDataLayout.setOnClickListener(this);
        myBlockDataLayout.setOnClickListener(this);

        // Retry from the page-level error view reloads with the progress bar, not as a
        // pull-to-refresh.
        stateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh(false);
            }
        });
    }

    /**
     * Redraws only the chart block for the tab in isWholeBlock from the stored response, without a
     * new request; the summary block is left as it is.
     */
    private void switchBlock() {
        changeTabState();
        if (dataAnyzBlock.checkValid(mResponse)) {
            dataAnyzBlock.refresh(mResponse);
        } else {
            dataAnyzBlock.onFailed();
        }
    }

    /**
     * Disables the selected tab so it can't be clicked again, and gives it the active background
     * and dark text while the other tab gets the grey background and light text.
     */
    private void changeTabState() {
        if (isWholeBlock) {
            allBlockDataLayout.setEnabled(false);
            myBlockDataLayout.setEnabled(true);
            allBlockDataLayout.setBackgroundResource(R.drawable.bg_tv_tab_left);
            myBlockDataLayout.setBackgroundResource(R.drawable.bg_tv_tab_right_f7f7f7);
            tvAllBlockTitle.setTextColor(getResources().getColor(R.color.color_333333));
            tvMyBlockTitle.setTextColor(getResources().getColor(R.color.color_999999));

        } else {
            myBlockDataLayout.setEnabled(false);
            allBlockDataLayout.setEnabled(true);
            allBlockDataLayout.setBackgroundResource(R.drawable.bg_tv_tab_left_f7f7f7);
            myBlockDataLayout.setBackgroundResource(R.drawable.bg_tv_tab_right);
            tvMyBlockTitle.setTextColor(getResources().getColor(R.color.color_333333));
            tvAllBlockTitle.setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * Sends one request for the range held in mRequestInfo and feeds the result to every block in
     * mDataList.
     */
    @Override
    protected void loadData(final boolean isPullToRefresh, long timeStart, long timeEnd) {

        // Clears any earlier error or no-data state on the page view before the new request.
        stateView.normal();
        // Only one request runs at a time: a pending one is cancelled and its refresh spinner and
        // progress bar are closed, so the new call starts from a clean UI.
        if (mCall != null && !mCall.isCanceled()) {
            mCall.cancel();
            pullRefreshFinish();
            mProgressBar.cancel();
        }

        // A pull-to-refresh has its own indicator, so the progress bar is shown only for other
        // loads.
        if(!isPullToRefresh) {
            mProgressBar.show();
        }

        // Request body parameters come from mRequestInfo, which the base class fills with the
        // selected time range.
        mCall = ApiClient.create(Api.class).getManagerDealDataResponse(
                RequestMapGenerateUtil.getBodyParams(mRequestInfo));

        mCall.enqueue(new SimpleCallback<Result<ManagerDealDataResponse>>(this) {
            @Override
            public void onResponse(HttpCall<Result<ManagerDealDataResponse>> call, Result<ManagerDealDataResponse> result) {

                // A load that isn't a pull-to-refresh, such as a new time range or a retry, sends
                // the user back to the whole-block tab; a pull-to-refresh keeps the current tab.
                if (!isPullToRefresh) {
                    mProgressBar.cancel();
                    isWholeBlock = true;
                }

                // A null result or null data counts as no data: the content is hidden and the page
                // shows its no-data state.
                if (result != null && result.data != null) {
                    mResponse = result.data;
                    // filterData runs before any block reads the response, so checkValid and
                    // refresh both see the filtered data.
                    mResponse.filterData();
                    // Restyles the tabs first, since the chart block picks its half of the
                    // response from isWholeBlock.
                    changeTabState();
                    // Each block decides on its own: one block can fail and hide while the other
                    // still draws.
                    for (IRefreshData data : mDataList) {
                        if (data.checkValid(mResponse)) {
                            data.refresh(mResponse);
                        } else {
                            data.onFailed();
                        }
                    }
                    containerContent.setVisibility(View.VISIBLE);
                } else {
                    containerContent.setVisibility(View.GONE);
                    mResponse = null;
                    stateView.noDate(DealDataActivity.this);
                }

                // Pull-to-refresh is finished only after the blocks have drawn; the non-pull
                // progress bar was already closed above.
                if (isPullToRefresh) {
                    pullRefreshFinish();
                }
            }
        });
    }

    /**
     * Tells the base class to select position 2 of the time tabs when the screen opens.
     */
    @Override
    protected int initSelectPos() {
        return 2;
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks (such as the time views) before the ids here are
        // checked.
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.btn_back) {
            finish();
        } else if (i == R.id.all_block_data_layout) {
            isWholeBlock = true;
            switchBlock();
        } else if (i == R.id.my_block_data_layout) {
            isWholeBlock = false;
            switchBlock();
        }
    }

    /**
     * Cancels any pending request when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCall != null) {
            mCall.cancel();
        }
    }

    /**
     * Fills the overview area from response.overview, covering deal count, achievement amount,
     * visit ratio and the previous-period lines.
     */
    public class SummaryBlock implements IRefreshData<ManagerDealDataResponse> {

        @Override
        public boolean checkValid(ManagerDealDataResponse summaryResponse) {

            // Only overview is checked; each text field inside it is tested for emptiness in
            // refresh.
            return summaryResponse.overview != null;
        }

        @Override
        public void refresh(ManagerDealDataResponse summaryResponse) {

            infoLayout.setVisibility(View.VISIBLE);

            // A blank or whitespace-only value shows the no-data string instead of an empty
            // number.
            if (StringUtil.isEmpty(StringUtil.trim(summaryResponse.overview.deal))) {
                projectCommissionNum.setText(getString(R.string.manager_no_data));
            } else {
                projectCommissionNum.setText(Tools.generateSpanString(StringUtil.trim(summaryResponse.overview.deal)));
            }

            if (StringUtil.isEmpty(StringUtil.trim(summaryResponse.overview.achievements))) {
                agentAchievementNum.setText(getString(R.string.manager_no_data));
            } else {
                // Achievements are parsed to a double and turned into a price text by
                // PriceUtil.formatBigPrice before styling.
                agentAchievementNum.setText(Tools.generateSpanString(PriceUtil.formatBigPrice(DealDataActivity.this, SafeParseUtil.parseDouble(summaryResponse.overview.achievements))));
            }

            visitSubscribeSatioLayout.setVisibility(View.VISIBLE);
            // The ratio goes through formatDispayInfo, so a blank ratio reads "--" and a zero
            // ratio reads "0".
            visitSubscribeRatioStr.setText(getResources().getString(R.string.str_visit_subscribe_ratio, formatDispayInfo(summaryResponse.overview.visit_deal_ratio)));

            // A select tag of -1 means there is no preset period, so there is no previous unit to
            // compare and those lines are hidden. When a period is set, last_unit_achievements
            // is trimmed null-safely like the other fields.
            if (getSelectTag() != -1) {
                adjustVerticalDivider();

                tvLastUnitDeal.setVisibility(View.VISIBLE);
                tvLastUnitAchievement.setVisibility(View.VISIBLE);
                tvLastUnitDeal.setText(
                        getResources().getString(R.string.str_last_deal_project_commission,
                                getUnitStr(getSelectTag()),
                                StringUtil.trim(summaryResponse.overview.last_unit_deal)));
                tvLastUnitAchievement.setText(getResources().getString(R.string.str_last_agent_achievement
                        , getUnitStr(getSelectTag()), PriceUtil.formatBigPrice(DealDataActivity.this, SafeParseUtil.parseDouble(StringUtil.trim(summaryResponse.overview.last_unit_achievements)))));
            } else {
                adjustVerticalDivider();
                tvLastUnitDeal.setVisibility(View.GONE);
                tvLastUnitAchievement.setVisibility(View.GONE);
            }
        }

        /**
         * Maps the select tag to a period word: 0 is day, 7 is week and 30 is month; any other tag
         * gives an empty string.
         */
        private String getUnitStr(int tag) {
            String unit;
            switch (tag) {
                case 0:
                    unit = getResources().getString(R.string.str_day_unit);
                    break;
                case 7:
                    unit = getResources().getString(R.string.str_week_unit);
                    break;
                case 30:
                    unit = getResources().getString(R.string.str_month_unit);
                    break;
                default:
                    unit = "";
                    break;
            }
            return unit;

        }

        /**
         * The value is taken as a percentage number and divided by 100 before
         * DecimalUtils.percentFormat; for "25" the code passes 0.25. For blank input it returns
         * "--", and for input that gives 0 after the division it returns "0".
         */
        private String formatDispayInfo(String info) {
            if (StringUtil.isEmpty(StringUtil.trim(info))) {
                return "--";
            } else {
                if (SafeParseUtil.parseFloat(info) / 100 == 0) {
                    return "0";
                } else {
                    return DecimalUtils.percentFormat(SafeParseUtil.parseFloat(info) / 100);
                }
            }
        }

        /**
         * Sets the height of the divider between the summary columns on its current layout params:
         * 80dp for tag 30 and 61dp for any other tag.
         */
        private void adjustVerticalDivider() {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) verticalDivider.getLayoutParams();
            if (getSelectTag() == 30) {
                params.height = DensityUtil.dip2px(mContext, 80);
            } else {
                params.height = DensityUtil.dip2px(mContext, 61);
            }
        }

        /**
         * Hides the whole summary area, the ratio row and the average-achievement row.
         */
        @Override
        public void onFailed() {

            infoLayout.setVisibility(View.GONE);
            visitSubscribeSatioLayout.setVisibility(View.GONE);
            averageAchievementLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Draws one HBarView per group in the half of the response chosen by isWholeBlock, inside
     * mContainer.
     */
    public class DataAnyzBlock implements IRefreshData<ManagerDealDataResponse> {

        @Override
        public boolean checkValid(ManagerDealDataResponse anyzResponse) {
            // Only the half for the current tab is checked; refresh on the whole-block tab
            // reads right.title only when right is present.
            return isWholeBlock ? anyzResponse.left != null : anyzResponse.right != null;
        }

        /**
         * Every call starts from an empty mContainer, so redrawing after a tab switch or a reload
         * never duplicates charts.
         */
        @Override
        public void refresh(ManagerDealDataResponse anyzResponse) {

            // Shows the container by default; the branches below switch back to the empty view
            // when the chosen list is empty.
            showEmptyView(false);
            if (isWholeBlock) {
                mContainer.removeAllViews();
                tvAllBlockTitle.setText(anyzResponse.left.title);
                if (anyzResponse.right != null) {
                    tvMyBlockTitle.setText(anyzResponse.right.title);
                }
                if (CollectionUtil.isEmpty(anyzResponse.left.list)) {
                    showEmptyView(true);
                } else {
                    // Every bar in a group is marked is_Area true on the whole-block tab (false on
                    // the other tab), and gets the group's unit before setData, so the chart knows
                    // how to label each bar.
                    for (ManagerDealDataResponse.ManagerBeanunit managerBeanunit : anyzResponse.left.list) {
                        for (ManagerDealDataResponse.ManagerBean managerBean : managerBeanunit.list) {
                            managerBean.is_Area = true;
                        }
                        // Inflated with no parent, so the item's root layout_* attributes aren't
                        // applied; addView then gives it mContainer's default LinearLayout params.
                        HBarView hBarView = (HBarView) LayoutInflater.from(DealDataActivity.this)
                                .inflate(R.layout.h_bar_view_item, null);
                        // A null or empty group title leaves the chart's own title untouched.
                        if (null != managerBeanunit.title && !managerBeanunit.title.isEmpty()) {
                            hBarView.setTitle(managerBeanunit.title);
                        }
                        for (ManagerDealDataResponse.ManagerBean managerBean : managerBeanunit.list) {
                            managerBean.is_Area = true;
                            managerBean.unit = managerBeanunit.unit;
                        }
                        hBarView.setData(managerBeanunit.list);
                        mContainer.addView(hBarView);
                    }
                }
            } else {
                // On the my-block tab only the right half is read, and only its title is updated;
                // the whole-block tab title keeps its last text.
                mContainer.removeAllViews();
                String title = anyzResponse.right.title;
                tvMyBlockTitle.setText(title);

                if (CollectionUtil.isEmpty(anyzResponse.right.list)) {
                    showEmptyView(true);
                } else {
                    for (ManagerDealDataResponse.ManagerBeanunit managerBeanunit : anyzResponse.right.list) {
                        for (ManagerDealDataResponse.ManagerBean managerBean : managerBeanunit.list) {
                            managerBean.is_Area = false;
                        }
                        HBarView hBarView = (HBarView) LayoutInflater.from(DealDataActivity.this)
                                .inflate(R.layout.h_bar_view_item, null);
                        if (null != managerBeanunit.title && !managerBeanunit.title.isEmpty()) {
                            hBarView.setTitle(managerBeanunit.title);
                        }
                        for (ManagerDealDataResponse.ManagerBean managerBean : managerBeanunit.list) {
                            managerBean.is_Area = false;
                            managerBean.unit = managerBeanunit.unit;
                        }
                        hBarView.setData(managerBeanunit.list);
                        mContainer.addView(hBarView);
                    }
                }
            }
        }

        /**
         * Shows the sub-level no-data view in place of the charts; the summary area is not
         * touched.
         */
        @Override
        public void onFailed() {
            showEmptyView(true);
        }
    }

    /**
     * Switches between the no-data StateView and mContainer so exactly one of them is visible.
     */
    private void showEmptyView(boolean isShow) {
        if (isShow) {
            mSubStateView.setVisibility(View.VISIBLE);
            mSubStateView.initNoDataRes(R.drawable.img_no_data, R.string.manager_no_data, -1);
            // no-data state
            mSubStateView.setState((byte) 3);
            mContainer.setVisibility(View.GONE);
        } else {
            mSubStateView.setVisibility(View.GONE);
            mContainer.setVisibility(View.VISIBLE);
        }
    }
}
