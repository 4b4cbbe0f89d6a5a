/*
 * Renders each settlement performance record as a row of the item_examine layout, reusing rows
 * through a ViewHolder kept in the view's tag. getView fills the row from one PerformanceBean and
 * passes each text field through getFormatValue, so blank values show "--". Two click paths leave
 * the row. Tapping the customer asks the server through AgentApi whether the viewer may see that
 * customer, then either opens the customer detail screen or toasts the refusal. The report button
 * opens the performance declaration screen with the record's id.
 */
package com.torneza.newlink.ui.agent.performance;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.api.AgentApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.agent.model.PerformanceCheckAgentInfo;
import com.torneza.newlink.ui.agent.model.PerformanceResult;
import com.torneza.newlink.ui.customer.detail.CustomDetailActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

/**
 * Items are PerformanceResult.PerformanceBean records; getItem, mInflater and context are
 * inherited from BaseListAdapter.
 */
public class SettlementShortDetailAdapter extends BaseListAdapter<PerformanceResult.PerformanceBean> {
    public static final String DEFAULT_NULL = "--";
    /**
     * Holds the most recent permission check started by a customer tap; each tap replaces it with
     * a new call, and nothing in this adapter cancels it.
     */
    public HttpCall<Result<PerformanceCheckAgentInfo>> mCall;

    public SettlementShortDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final PerformanceResult.PerformanceBean bean = getItem(position);
        // A new holder is inflated and bound only when the list offers no recycled row; otherwise
        // the holder cached in the tag is reused, so every field below has to be set again on each
        // call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_examine, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row may carry state from another record, so the prompt block, its divider,
        // the second title row and the report button are hidden before filling.
        holder.mLinearPrompt.setVisibility(View.GONE);
        holder.mDividerPrompt.setVisibility(View.GONE);
        holder.mLinearTitleTwice.setVisibility(View.GONE);
        holder.mRtvReport.setVisibility(View.GONE);
        // The channel line shows only when both title and value are non-empty; for example, title
        // "Channel" and value "A" give "Channel：A" with a full-width colon.
        if (StringUtil.isEmpty(bean.dealChannelInfoValue)
                || StringUtil.isEmpty(bean.dealChannelInfoTitle)) {
            holder.mTvDealChannelAgents.setVisibility(View.GONE);
        } else {
            holder.mTvDealChannelAgents.setVisibility(View.VISIBLE);
            holder.mTvDealChannelAgents.setText(getFormatValue(bean.dealChannelInfoTitle)
                    + "："
                    + getFormatValue(bean.dealChannelInfoValue));
        }
        holder.mTvReportTitlee.setText(R.string.work_settle_personal_performance);
        // The amount is the balance performance followed by the currency unit string; an empty
        // amount shows "--" followed by the unit.
        holder.mTvPerformanceSalary.setText(getFormatValue(bean.balancePerformance)
                + context.getResources().getString(R.string.work_yuan));
        holder.mTvPerformanceSalary.setTextColor(context.getResources().getColor(R.color.color_f64243));
        holder.mRtvReport.setVisibility(View.GONE);
        holder.mTvPrompt.setVisibility(View.VISIBLE);
        holder.mTvPrompt.setText(getFormatValue(bean.prompt));
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to the drawable's minimum size first.
        Drawable drawable = context.getResources().getDrawable(R.drawable.tip_performance);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.mTvPrompt.setCompoundDrawables(drawable, null, null, null);
        holder.mTvPrompt.setTextColor(context.getResources().getColor(R.color.color_f64243));
        // Joins each distribution entry as org-agent, with ";" between entries but not after the
        // last; two entries give "OrgA-Ann;OrgB-Ben". An empty list leaves the builder empty, so
        // the row shows "--". The list here and dealInfo below are expected to be non-null.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < bean.performanceDistributionInfo.size(); i++) {
            if (i != bean.performanceDistributionInfo.size() - 1) {
                stringBuilder.append(getFormatValue(bean.performanceDistributionInfo.get(i).orgName)).append("-").append(getFormatValue(bean.performanceDistributionInfo.get(i).agentName)).append(";");
            } else {
                stringBuilder.append(getFormatValue(bean.performanceDistributionInfo.get(i).orgName)).append("-").append(getFormatValue(bean.performanceDistributionInfo.get(i).agentName));
            }
        }
        holder.mTvDealAgents.setText(getFormatValue(stringBuilder.toString()));
        holder.mTvDealCustomer.setText(context.getString(R.string.work_deal_customer, getFormatValue(bean.dealInfo.customerName)));
        holder.mTvDealCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a fresh check for this record's customer. The listener captures
                // the bean, so the id used is the one bound when the row was last filled.
                mCall = ApiClient.create(AgentApi.class).checkPerformanceAgent(bean.dealInfo.customerId);
                mCall.enqueue(new SimpleCallback<Result<PerformanceCheckAgentInfo>>() {
                    @Override
                    public void onResponse(HttpCall<Result<PerformanceCheckAgentInfo>> call, Result<PerformanceCheckAgentInfo> result) {
                        // A result without data does nothing. With data, the permission flag
                        // chooses between opening the detail screen keyed by "customerId" and
                        // toasting the server's message.
                        if (result.hasData()) {
                            if (result.data.permission) {
                                Bundle bundle = new Bundle();
                                bundle.putString("customerId", bean.dealInfo.customerId);
                                IntentUtil.goToOthers(context, CustomDetailActivity.class, bundle);
                            } else {
                                ToastUtil.toast(LibConfig.getContext(), result.data.message);
                            }
                        }
                    }
                });
            }
        });
        // The project line formats city, residential block name and property type into one string
        // resource, and each falls back to "--".
        holder.mTvDealProject.setText(context.getString(R.string.work_deal_project,
                getFormatValue(bean.dealInfo.cityName),
                getFormatValue(bean.dealInfo.resblockName),
                getFormatValue(bean.dealInfo.propertyType)));
        holder.mTvDealHouseMoney.setText(context.getString(R.string.work_deal_house_money, getFormatValue(bean.dealInfo.dealPriceText)));
        holder.mTvDealRoom.setText(context.getString(R.string.work_deal_room, getFormatValue(bean.dealInfo.dealRoom)));
        // The date label comes from the record itself and is joined to the date with the same
        // full-width colon.
        holder.mTvDealDate.setText(getFormatValue(bean.dealInfo.dealDateTitleText) + "：" + getFormatValue(bean.dealInfo.dealDate));
        holder.mTvCardTime.setText(getFormatValue(bean.time));
        holder.mRtvReport.setVisibility(bean.declarePermission ? View.VISIBLE : View.GONE);
        // Tapping the report button opens the declaration screen and passes the record's
        // performanceId under the key "id".
        holder.mRtvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.performanceId);
                IntentUtil.goToOthers(getContext(), DeclarePerformanceActivity.class, bundle);
            }
        });
        // This last call decides visibility, so the report button stays hidden whatever
        // declarePermission set above.
        holder.mRtvReport.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Caches the row's child views, which ButterKnife binds once from the ids in the inflated
     * layout.
     */
    static class ViewHolder {
        @BindView(R.id.rtv_report)
        RoundTextView mRtvReport;
        @BindView(R.id.tv_report_title)
        CommonTextView mTvReportTitlee;
        @BindView(R.id.tv_reject_reason)
        CommonTextView mTvRejectReason;
        @BindView(R.id.tv_report_title_twice)
        CommonTextView mTvReportTitleeTwice;
        @BindView(R.id.linear_title_twice)
        LinearLayout mLinearTitleTwice;
        @BindView(R.id.tv_performance_salary)
        CommonTextView mTvPerformanceSalary;
        @BindView(R.id.tv_performance_salary_twice)
        CommonTextView mTvPerformanceSalaryTwice;
        @BindView(R.id.tv_deal_channel_agents)
        CommonTextView mTvDealChannelAgents;
        @BindView(R.id.tv_deal_agents)
        CommonTextView mTvDealAgents;
        @BindView(R.id.tv_prompt)
        CommonTextView mTvPrompt;
        @BindView(R.id.linear_prompt)
        LinearLayout mLinearPrompt;
        @BindView(R.id.divider_prompt)
        View mDividerPrompt;
        @BindView(R.id.tv_deal_customer)
        CommonTextView mTvDealCustomer;
        @BindView(R.id.tv_deal_project)
        CommonTextView mTvDealProject;
        @BindView(R.id.tv_deal_house_money)
        CommonTextView mTvDealHouseMoney;
        @BindView(R.id.tv_deal_room)
        CommonTextView mTvDealRoom;
        @BindView(R.id.tv_deal_date)
        CommonTextView mTvDealDate;
        @BindView(R.id.linear_report_performance)
        LinearLayout mLinearReportPerformance;
        @BindView(R.id.tv_card_time)
        CommonTextView mTvCardTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Returns "--", the same text as DEFAULT_NULL, when StringUtil.isEmpty reports the value
     * empty, and otherwise the value unchanged; every text shown in a row goes through it.
     */
    public static String getFormatValue(String values) {
        if (StringUtil.isEmpty(values)) {
            return "--";
        } else {
            return values;
        }
    }
}
