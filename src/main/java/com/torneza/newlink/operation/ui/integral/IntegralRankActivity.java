/*
 * Shows an integral ranking page in one of two modes, chosen by whether mAgentId is null. With a
 * null id it shows the user's own ranks and statistics; with an id it compares a competitor
 * against the user. init reads the id, records a page view and connects three FullListViews to a
 * top-rank adapter and two bar adapters, whose contrast flag uses the same null test. getPageCall
 * asks for the ranking data for mAgentId, and updateUI passes the result to handSelf or handVs,
 * which switch between the explain and versus sections and fill the adapters. A tap on a top-rank
 * item or on the bar button records a click event and opens IntegralHonorListActivity.
 */
package com.torneza.newlink.operation.ui.integral;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.base.BaseOldLoadActivity;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.view.fulllist.FullListAdapter;
import com.torneza.newlink.libcore.view.fulllist.FullListView;
import com.torneza.newlink.operation.global.api.Api;
import com.torneza.newlink.operation.model.bean.IntegralRankBean;
import com.torneza.newlink.operation.model.response.IntegralRankResult;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：积分pk排行
 */

public class IntegralRankActivity extends BaseOldLoadActivity<IntegralRankResult> implements FullListView.OnItemClickListener {

    @BindView(R.id.scrollView)
    ScrollView mScrollView;

    /**
     * Id of the agent to compare against; null selects own mode. It is set in init and read by
     * getPageCall, updateUI and the contrast flag of both bar adapters.
     */
    String mAgentId;

    @BindView(R.id.flv_rank)
    FullListView mFlvRank;
    @BindView(R.id.tv_title)
    CommonTextView mTvTitle;
    @BindView(R.id.tv_bar_right)
    CommonTextView mBtnListDetail;

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_agent_name)
    CommonTextView mTvAgentName;
    @BindView(R.id.tv_agent_detail)
    CommonTextView mTvAgentDetail;
    @BindView(R.id.ll_agent_header)
    LinearLayout mLlAgentHeader;
    @BindView(R.id.tv_time)
    CommonTextView mTvTime;
    @BindView(R.id.tv_hint)
    CommonTextView mTvHint;
    @BindView(R.id.ll_rank_alert)
    LinearLayout mLlRankAlert;
    @BindView(R.id.tv_rank_evaluate)
    CommonTextView mTvRankEvaluate;
    @BindView(R.id.tv_other_rank)
    CommonTextView mTvOtherRank;
    @BindView(R.id.tv_other_rank_name)
    CommonTextView mTvOtherRankName;
    @BindView(R.id.tv_self_rank)
    CommonTextView mTvSelfRank;
    @BindView(R.id.tv_self_rank_name)
    CommonTextView mTvSelfRankName;
    @BindView(R.id.fl_rank_explain)
    FrameLayout mFlRankExplain;
    @BindView(R.id.ll_rank_evaluate_vs)
    LinearLayout mLlRankEvaluateVs;
    @BindView(R.id.divider_vs_list)
    View mDividerVsList;

    @BindView(R.id.flv_rank_evaluate)
    FullListView mFlvRankEvaluate;
    @BindView(R.id.flv_rank_evaluate_other)
    FullListView mFlvRankEvaluateOther;
    private IntegralRankTopAdapter mRankTopAdapter;
    /**
     * Two instances of the same adapter: mRankAdapter draws progress bars for withBar items, and
     * mRankOtherAdapter shows withoutBar items as text only.
     */
    private IntegralRankAdapter mRankAdapter;
    private IntegralRankAdapter mRankOtherAdapter;
    /**
     * Set to "mine" or "TA" by digPv during init, then sent again with every digClick event.
     */
    private String pageType;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_integral_rank;
    }

    @Override
    protected HttpCall<Result<IntegralRankResult>> getPageCall() {
        // Passes mAgentId as it stands when the call is built, null included.
        return ApiClient.create(Api.class).getIntegralRankData(mAgentId);
    }

    @Override
    protected void init() {
        // Binding has to come first because every later step in init uses bound views.
        ButterKnife.bind(this);
        // Reads the id again from mIntentData; the value assigned here decides the mode for the
        // rest of the page.
        mAgentId = mIntentData.getString("compareId");
        digPv(mAgentId);
        setTitle(R.string.title_integral_rank);
        mBtnListDetail.setVisibility(View.VISIBLE);
        mBtnListDetail.setText(R.string.string_list_detail);

        mRankTopAdapter = new IntegralRankTopAdapter(this);
        mFlvRank.setOnItemClickListener(this);
        mFlvRank.setAdapter(mRankTopAdapter);
        // Both adapters take their contrast flag from the same null test that updateUI uses, so
        // their colour and divider rules match the renderer that fills them.
        mRankAdapter = new IntegralRankAdapter(this, this.mAgentId != null, true);
        mRankOtherAdapter = new IntegralRankAdapter(this, this.mAgentId != null, false);
        mFlvRankEvaluate.setAdapter(mRankAdapter);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mFlvRankEvaluate.getLayoutParams();
        // In compare mode the bar list gets a 5dp top gap, converted to pixels for the screen
        // density; in own mode it gets none.
        params.topMargin = this.mAgentId != null ? DensityUtil.dip2px(this, 5) : 0;
        mFlvRankEvaluateOther.setAdapter(mRankOtherAdapter);
        // The divider between rows of the no-bar list uses a different drawable in each mode.
        if (mAgentId == null) {
            mFlvRankEvaluateOther.setDividerDrawable(getResources().getDrawable(R.drawable.hdivider_15_transparent));
        } else {
            mFlvRankEvaluateOther.setDividerDrawable(getResources().getDrawable(R.drawable.hdivider_19_transparent));
        }
    }

    /**
     * Maps the id to a page type and records one page-view event; TextUtils.isEmpty treats both
     * null and "" as the own page.
     */
    private void digPv(String agentId) {
        if (TextUtils.isEmpty(agentId)) {
            pageType = "mine";
        } else {
            pageType="TA";
        }
        DigStatisticsManager.savePvEventWithAction("my/creditdetail",new DigActionParams.Builder().put("page_type",pageType).build());
    }

    /**
     * Records a tap on a top-rank item; tab is the rank name read from the tapped view's tag, and
     * pageType has to be set by digPv beforehand.
     */
    private void digClick(String tab) {
        DigActionParams.Builder builder = new DigActionParams.Builder();
        builder.put("linkxinfangapp_click", "10012");
        builder.put("page_type", pageType);
        builder.put("rank_tab", tab);
        DigStatisticsManager.saveClickEventWithAction("my/creditdetail", builder.build());
    }

    private void handSelf(IntegralRankResult data) {
        // Without own data the whole scrolling content is hidden and nothing else is filled.
        if (data.self == null) {
            this.mScrollView.setVisibility(View.GONE);
            return;
        }
        this.mRankTopAdapter.setData(data.self.rank);
        // With a period, the text is formatted from its start and end dates; without one, a fixed
        // period string is shown.
        if (data.self.period != null) {
            this.mTvTime.setText(getString(R.string.string_integral_rank_check_period, data.self.period.startDate, data.self.period.endDate));
        } else {
            this.mTvTime.setText(R.string.string_integral_rank_check_period1);
        }
        mTvRankEvaluate.setText(R.string.string_rank_evaluate);
        // Every section is first reset to the own-mode state, so each list below becomes visible
        // only when its data is non-empty.
        mFlRankExplain.setVisibility(View.VISIBLE);
        mLlRankEvaluateVs.setVisibility(View.GONE);
        mDividerVsList.setVisibility(View.GONE);
        mFlvRankEvaluate.setVisibility(View.GONE);
        mFlvRankEvaluateOther.setVisibility(View.GONE);
        if (data.self.statistics != null) {
            if (CollectionUtil.isNotEmpty(data.self.statistics.withBar)) {
                mRankAdapter.setData(data.self.statistics.withBar);
                mFlvRankEvaluate.setVisibility(View.VISIBLE);
            }
            if (CollectionUtil.isNotEmpty(data.self.statistics.withoutBar)) {
                mRankOtherAdapter.setData(data.self.statistics.withoutBar);
                mFlvRankEvaluateOther.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Compare-mode rendering needs both competitor and self data; if either is missing, it returns
     * and leaves the views as they are.
     */
    private void handVs(IntegralRankResult data) {
        if (data.competitor == null || data.self == null) {
            return;
        }
        IntegralRankBean.AgentInfoBean agentInfo = data.competitor.agentInfo;
        // Without agent info the header is hidden. Otherwise the avatar loads as a circle, with
        // the same drawable given for both fallback images, and the detail line joins organisation
        // and position.
        if (agentInfo == null) {
            this.mLlAgentHeader.setVisibility(View.GONE);
        } else {
            CydetecImageLoader.loaderCircleCenterInside(this, agentInfo.avatar, R.drawable.icon_jingjiren_nan, R.drawable.icon_jingjiren_nan, this.mIvAvatar);
            this.mTvAgentName.setText(agentInfo.name);
            mTvAgentDetail.setText(String.format("%s  |  %s", new Object[]{agentInfo.orgName, agentInfo.positionName}));
            mLlAgentHeader.setVisibility(View.VISIBLE);
        }

        // In this mode the top list shows the competitor's ranks, not the user's.
        this.mRankTopAdapter.setData(data.competitor.rank);
        mTvRankEvaluate.setText(R.string.string_rank_evaluate_vs);
        // Only the first own rank is compared. Its counterpart is found with List.indexOf, which
        // relies on RankBean.equals, so the competitor's value and name are left unset when no
        // entry matches.
        if (CollectionUtil.isNotEmpty(data.self.rank) && CollectionUtil.isNotEmpty(data.competitor.rank)) {
            IntegralRankBean.RankBean selfRankBean = data.self.rank.get(0);
            this.mTvSelfRank.setText(String.valueOf(selfRankBean.value));
            mTvSelfRankName.setText(getString(R.string.str_my, selfRankBean.name));
            int index = data.competitor.rank.indexOf(selfRankBean);
            if (index != -1) {
                IntegralRankBean.RankBean otherBean = data.competitor.rank.get(index);
                mTvOtherRank.setText(String.valueOf(otherBean.value));
                mTvOtherRankName.setText(getString(R.string.str_others, otherBean.name));
            }
        }
        mFlRankExplain.setVisibility(View.GONE);
        mLlRankEvaluateVs.setVisibility(View.VISIBLE);
        mDividerVsList.setVisibility(View.VISIBLE);

        // Interleave each competitor item with the matching own item
        List<IntegralRankBean.BarBean> withBar = null;
        List<IntegralRankBean.BarBean> withoutBar = null;
        // Example: competitor [A, B, C] and own [A', C'], where A equals A' and C equals C', give
        // [A, A', B, C, C']. Matching uses BarBean.equals, and a competitor item with no match is
        // followed directly by the next competitor item.
        if (data.self.statistics != null && data.competitor.statistics != null) {
            if (data.self.statistics.withBar != null && data.competitor.statistics.withBar != null) {
                for (IntegralRankBean.BarBean barBean : data.competitor.statistics.withBar) {
                    // The list is created lazily, so it stays null when either side is missing or
                    // the competitor list is empty.
                    if (withBar == null) {
                        withBar = new ArrayList<>();
                    }
                    withBar.add(barBean);
                    int index2 = data.self.statistics.withBar.indexOf(barBean);
                    if (index2 != -1) {
                        withBar.add(data.self.statistics.withBar.get(index2));
                    }
                }
            }
            if (data.self.statistics.withoutBar != null && data.competitor.statistics.withoutBar != null) {
                for (IntegralRankBean.BarBean barBean : data.competitor.statistics.withoutBar) {
                    if (withoutBar == null) {
                        withoutBar = new ArrayList<>();
                    }
                    withoutBar.add(barBean);
                    int index2 = data.self.statistics.withoutBar.indexOf(barBean);
                    if (index2 != -1) {
                        withoutBar.add(data.self.statistics.withoutBar.get(index2));
                    }
                }
            }
        }

        // Both adapters receive the merged lists, which may be null. IntegralRankAdapter draws
        // dividers after odd positions, and these fall after complete competitor/own pairs.
        this.mRankAdapter.setData(withBar);
        this.mRankOtherAdapter.setData(withoutBar);
    }

    @Override
    protected void updateUI(IntegralRankResult data) {
        // Uses the same null test as the adapters' contrast flag in init, so an empty but non-null
        // id is also rendered by handVs.
        if (this.mAgentId == null) {
            handSelf(data);
        } else {
            handVs(data);
        }
    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.tv_bar_right)
    public void onClick() {
        // Records the bar-button click, then opens the honor list without extras.
        DigStatisticsManager.saveClickEventWithAction("my/creditdetail",new DigActionParams.Builder().put("linkxinfangapp_click","10011").build());
        IntentUtil.goToOthers(mContext, IntegralHonorListActivity.class);
    }

    @Override
    public void clickItem(View v, int postion) {
        // The tag is the rank name stored by IntegralRankTopAdapter. It is compared with the shop,
        // area and city flag strings to pick list tab 0, 1 or 2, and any other name falls back to
        // 0.
        String tag = (String) v.getTag();
        digClick(tag);
        int index = 0;
        if (getString(R.string.shop_flag).equals(tag)) {
            index = 0;
        } else if (getString(R.string.area_flag).equals(tag)) {
            index = 1;
        } else if (getString(R.string.city_flag).equals(tag)) {
            index = 2;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        IntentUtil.goToOthers(mContext, IntegralHonorListActivity.class, bundle);
    }

    /**
     * Renders each RankBean as its value and name, inflating a new row for every item. It tags the
     * row with the name so that clickItem can tell which item was tapped.
     */
    private static class IntegralRankTopAdapter extends FullListAdapter<IntegralRankBean.RankBean> {
        IntegralRankTopAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(ViewGroup parent, int pos, IntegralRankBean.RankBean data) {
            View view = mInflate.inflate(R.layout.view_integral_rank_layout, parent, false);
            TextView tvRank = (TextView) view.findViewById(R.id.tv_rank);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvRank.setText(String.valueOf(data.value));
            tvTitle.setText(data.name);
            view.setTag(data.name);
            return view;
        }
    }
}
