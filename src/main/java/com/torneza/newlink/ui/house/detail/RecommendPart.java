/*
 * Shows the detail-page section of recommended comparison projects. The bean's recommendResblock
 * feeds a BenchmarkingAdapter in a vertical list, with a feedback link, an optional tips line and
 * a toggle that shows the full list when there are more than two entries. Tapping an entry sends
 * its projectId to CheckRecHousePermissionPresent. The answer is handled in
 * onCheckPermissionResult, which opens that project's detail screen or toasts the message. init
 * must run before onBindData because it creates the adapter and attaches the presenter, which
 * onDestroyView detaches. Feedback, expand and item clicks each record an analytics event tagged
 * with the project name.
 */
package com.torneza.newlink.ui.house.detail;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.R2;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.base.BasePart;
import com.torneza.newlink.libbase.recyclerview.BaseRecyclerViewAdapter;
import com.torneza.newlink.libcore.ui.webview.CommonWebActivity;
import com.torneza.newlink.ui.house.model.NewHouseRecommendResblockInfo;
import com.torneza.newlink.ui.house.model.NewHouseResBlockDetailBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.collect.CollectionUtil;

public class RecommendPart extends BasePart<NewHouseResBlockDetailBean> implements CheckRecHousePermissonContract.View, BaseRecyclerViewAdapter.OnItemClickListener<NewHouseRecommendResblockInfo.ResblockRecommendationItem> {
    @BindView(R2.id.tv_recommend_title)
    CommonTextView tvRecommendTitle;
    @BindView(R2.id.tv_recommned_feedback)
    CommonTextView tvRecommnedFeedback;
    @BindView(R2.id.tv_message)
    CommonTextView tvMessage;
    @BindView(R2.id.tv_recommend_full_text)
    CommonTextView tvRecommendFullText;
    @BindView(R2.id.rv_benchmarking_house)
    RecyclerView rvBenchmarkingHouse;

    private CheckRecHousePermissionPresent present;

    private BenchmarkingAdapter adapter;

    @Override
    protected boolean isValid(NewHouseResBlockDetailBean bean) {
        // Rejects data with no recommendation block; init, onBindData and changeExpandedText all
        // read recommendResblock without a null check.
        return bean.recommendResblock != null;
    }

    @Override
    protected View onCreateView() {
        return inflate(R.layout.lib_housedetail_recommend);
    }

    @Override
    protected void init(View view) {
        // The adapter starts with the whole recommendation block; onBindData then hands it the
        // list through setData.
        adapter = new BenchmarkingAdapter(getData().recommendResblock);
        rvBenchmarkingHouse.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(this);
        rvBenchmarkingHouse.setLayoutManager(new LinearLayoutManager(getContext()));
        rvBenchmarkingHouse.setAdapter(adapter);
        // The presenter is attached to this view here and detached in onDestroyView; onItemClick
        // depends on it being created first.
        present = new CheckRecHousePermissionPresent();
        present.onAttach(this);
    }

    @Override
    protected void onBindData(NewHouseResBlockDetailBean data) {
        // The adapter receives the list before the empty check, so it is updated even when the
        // list ends up hidden.
        adapter.setData(data.recommendResblock.list);
        final NewHouseRecommendResblockInfo info = data.recommendResblock;
        // When CollectionUtil reports the list empty, only the RecyclerView is hidden, and the
        // feedback click listener, tips and full-text label are not set up in this pass.
        if (CollectionUtil.isEmpty(info.list)) {
            rvBenchmarkingHouse.setVisibility(View.GONE);
        } else {
            rvBenchmarkingHouse.setVisibility(View.VISIBLE);
            tvRecommnedFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //房源对比点击用户反馈
                    DigStatisticsManager.saveClickEventWithAction("newh/detail",
                            new DigActionParams.Builder().put("project_name", getData().projectName)
                                    .put("linkxinfangapp_click", "10036").build());

                    // The web page opens only when the block carries a feedbackUrl; the analytics
                    // event above is recorded either way.
                    if (!TextUtils.isEmpty(info.feedbackUrl))
                    CommonWebActivity.startActivity(getContext(), info.feedbackUrl, "");

                }
            });
            // 判断是否显示下方的提示文字
            if (TextUtils.isEmpty(info.tips)) {
                tvMessage.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(info.tips)) {
                tvMessage.setText(info.tips);
            }
            // 仅超过两条时才显示查看全部
            if (info.list.size() <= 2) {
                tvRecommendFullText.setVisibility(View.GONE);
            } else {
                tvRecommendFullText.setVisibility(View.VISIBLE);
                // The label is formatted with the total count, e.g. five recommendations give
                // recommend_full_text filled with 5; changeExpandedText rebuilds this same text
                // when the list collapses.
                tvRecommendFullText.setText(getContext().getResources().getString(R.string.recommend_full_text, info.list.size()));
            }
        }

    }

    /**
     * Makes the toggle label match the adapter's expanded flag: the close string when expanded,
     * otherwise the count-formatted label built from getData() exactly as in onBindData.
     */
    private void changeExpandedText(boolean isExpanded) {
        if (isExpanded) {
            tvRecommendFullText.setText(R.string.recommend_full_text_close);
        } else {
            tvRecommendFullText.setText(getContext().getResources().getString(R.string.recommend_full_text, getData().recommendResblock.list.size()));
        }
    }

    /**
     * Wired as the click handler of tv_recommend_full_text by RecommendPart_ViewBinding.
     */
    @OnClick(R2.id.tv_recommend_full_text)
    public void onExpanded() {
        // The flag is flipped first so the label and the analytics check below read the new state;
        // a collapsed list becomes expanded, the label shows the close text and the expand event
        // is sent.
        adapter.setExpanded(!adapter.isExpanded());
        changeExpandedText(adapter.isExpanded());

        // 展开时数据上报
        if (adapter.isExpanded()) {
            DigStatisticsManager.saveClickEventWithAction("newh/detail",
                    new DigActionParams.Builder()
                            .put("project_name", getData().projectName)
                            .put("linkxinfangapp_click", "10034").build());
        }
    }

    @Override
    public void onItemClick(BaseRecyclerViewAdapter adapter, View view, NewHouseRecommendResblockInfo.ResblockRecommendationItem item, int position) {
        // Navigation is left to onCheckPermissionResult, the contract callback for this check. The
        // click code carries the tapped position as a suffix, e.g. the third row (position 2) is
        // reported as "10031_2".
        present.checkPermission(item.projectId);
        //房源对比推荐房源点击
        DigStatisticsManager.saveClickEventWithAction("newh/detail",
                new DigActionParams.Builder().put("project_name", getData().projectName)
                        .put("linkxinfangapp_click", "10031_" + position).build());
    }

    @Override
    public void onCheckPermissionResult(boolean isSuccess, String projectId, String message) {
        if (isSuccess) {
            // The project id passed back with the result, not the clicked item, selects the detail
            // screen that opens.
            HouseDetailActivity.startActivity(getContext(), projectId);
        } else {
            ToastUtil.toast(getContext(), message);
        }
    }

    @Override
    protected void onDestroyView() {
        // Pairs with present.onAttach(this) in init.
        super.onDestroyView();
        present.onDetach();
    }

    /**
     * Requires the part's context to be a BaseActivity; any other context makes this cast throw
     * ClassCastException.
     */
    @Override
    public void showLoading() {
        ((BaseActivity) getContext()).showLoading();
    }

    @Override
    public void dismissLoading() {
        ((BaseActivity) getContext()).dismissLoading();
    }
}
