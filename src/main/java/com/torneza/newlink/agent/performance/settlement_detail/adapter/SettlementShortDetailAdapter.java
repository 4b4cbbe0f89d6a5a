/*
 * Renders each performance settlement entry as a list row. getView reuses a recycled row or
 * inflates a new one and keeps its view holder in the row's tag. It then resets optional sections
 * and fills personal performance, a prompt with icon, and the deal's agents, customer, project,
 * price, room and dates. Empty text values show as "--" through getFormatValue. Tapping the
 * customer line starts a permission request whose result opens customer detail or shows a toast,
 * and the latest such request is kept in mCall.
 */
package com.torneza.newlink.agent.performance.settlement_detail.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.agent.model.PerformanceCheckAgentInfo;
import com.torneza.newlink.agent.performance.declare_performance.DeclarePerformanceActivity;
import com.torneza.newlink.agent.performance.my_performance.model.PerformanceResult;
import com.torneza.newlink.api.AgentApi;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.StringUtil;

public class SettlementShortDetailAdapter extends BaseListAdapter<PerformanceResult.PerformanceBean> {
    /**
     * Placeholder that getFormatValue puts in place of any empty value.
     */
    public final static String DEFAULT_NULL = "--";
    /**
     * Most recent customer permission request started from any row; each tap replaces it, so only
     * the latest request stays reachable here.
     */
    public HttpCall<Result<PerformanceCheckAgentInfo>> mCall;

    public SettlementShortDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PerformanceResult.PerformanceBean bean = getItem(position);
        ViewHolder holder;
        // Inflates a row only when no recycled view is given; the holder is stored as the row's
        // tag so a recycled row skips the view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_examine, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row still shows its previous item, so each view below is set again on
            // every call to avoid leftover text or visibility.
            holder = (ViewHolder) convertView.getTag();
        }
        // Hides optional sections up front because a recycled row may still show them for an
        // earlier item.
        holder.mLinearPrompt.setVisibility(View.GONE);
        holder.mDividerPrompt.setVisibility(View.GONE);
        holder.mLinearTitleTwice.setVisibility(View.GONE);
        holder.mRtvReport.setVisibility(View.GONE);
        //渠道经纪人
        if (StringUtil.isEmpty(bean.dealChannelInfoValue) || StringUtil.isEmpty(bean.dealChannelInfoTitle)) {
            // The channel line is shown only when both title and value are non-empty; a title with
            // an empty value hides the line instead of showing "title：--".
            holder.mTvDealChannelAgents.setVisibility(View.GONE);
        } else {
            holder.mTvDealChannelAgents.setVisibility(View.VISIBLE);
            holder.mTvDealChannelAgents.setText(getFormatValue(bean.dealChannelInfoTitle) + "：" + getFormatValue(bean.dealChannelInfoValue));
        }
        //绩效相关
        holder.mTvReportTitlee.setText(R.string.work_settle_personal_performance);
        // Appends the unit string to the amount, so an empty balancePerformance renders as "--"
        // followed by the unit.
        holder.mTvPerformanceSalary.setText(getFormatValue(bean.balancePerformance) + context.getResources().getString(R.string.work_yuan));
        holder.mTvPerformanceSalary.setTextColor(context.getResources().getColor(R.color.color_f64243));
        holder.mRtvReport.setVisibility(View.GONE);
        holder.mTvPrompt.setVisibility(View.VISIBLE);
        holder.mTvPrompt.setText(getFormatValue(bean.prompt));
        Drawable drawable = context.getResources().getDrawable(R.drawable.tip_performance);
        // setCompoundDrawables draws only within the drawable's bounds, so the bounds are set
        // first to the icon's minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.mTvPrompt.setCompoundDrawables(drawable, null, null, null);
        holder.mTvPrompt.setTextColor(context.getResources().getColor(R.color.color_f64243));
        //成交信息
        StringBuilder name = new StringBuilder();

        // Joins entries as org-agent pairs separated by ";" with none after the last; for entries
        // (A, Li) and (B, empty) the text is "A-Li;B---", since the empty agent becomes "--". An
        // empty list leaves the text empty, which shows as "--". The list and dealInfo are read
        // without null checks, so both must be present.
        for (int i = 0; i < bean.performanceDistributionInfo.size(); i++) {
            if (i != bean.performanceDistributionInfo.size() - 1) {
                name.append(getFormatValue(bean.performanceDistributionInfo.get(i).orgName)).append("-").append(getFormatValue(bean.performanceDistributionInfo.get(i).agentName)).append(";");
            } else {
                name.append(getFormatValue(bean.performanceDistributionInfo.get(i).orgName)).append("-").append(getFormatValue(bean.performanceDistributionInfo.get(i).agentName));
            }
        }
        holder.mTvDealAgents.setText(getFormatValue(name.toString()));
        holder.mTvDealCustomer.setText(context.getString(R.string.work_deal_customer, getFormatValue(bean.dealInfo.customerName)));
        // Setting a new listener on each bind replaces the one from an earlier item, so a tap
        // always uses this row's bean.
        holder.mTvDealCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCall = ApiClient.create(AgentApi.class).checkPerformanceAgent(bean.dealInfo.customerId);
                mCall.enqueue(new SimpleCallback<Result<PerformanceCheckAgentInfo>>() {
                    @Override
                    public void onResponse(HttpCall<Result<PerformanceCheckAgentInfo>> caller, Result<PerformanceCheckAgentInfo> response) {
                        // Responses without data are ignored; with data, the permission flag
                        // decides between opening the customer detail and showing the server's
                        // message.
                        if (response.hasData()) {
                            if (response.data.permission) {
                                BusUtil.goTo2CustomDetail(getContext(), bean.dealInfo.customerId);
                            } else {
                                // Uses the context from LibConfig for the toast rather than the
                                // adapter's context.
                                ToastUtil.toast(LibConfig.getContext(), response.data.message);
                            }
                        }
                    }
                });
            }
        });
        holder.mTvDealProject.setText(context.getString(R.string.work_deal_project, getFormatValue(bean.dealInfo.cityName), getFormatValue(bean.dealInfo.resblockName), getFormatValue(bean.dealInfo.propertyType)));
        holder.mTvDealHouseMoney.setText(context.getString(R.string.work_deal_house_money, getFormatValue(bean.dealInfo.dealPriceText)));
        holder.mTvDealRoom.setText(context.getString(R.string.work_deal_room, getFormatValue(bean.dealInfo.dealRoom)));
        // The date line is title and value joined by a full-width colon, with either part shown as
        // "--" when empty.
        holder.mTvDealDate.setText(getFormatValue(bean.dealInfo.dealDateTitleText) + "：" + getFormatValue(bean.dealInfo.dealDate));
        holder.mTvCardTime.setText(getFormatValue(bean.time));
        holder.mRtvReport.setVisibility(!bean.declarePermission ? View.GONE:View.VISIBLE);
        holder.mRtvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The declaration screen receives the performance id under the key "id".
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.performanceId);
                IntentUtil.goToOthers(getContext(), DeclarePerformanceActivity.class, bundle);
            }
        });
        holder.mRtvReport.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Returns DEFAULT_NULL when StringUtil.isEmpty reports the value empty, and otherwise the
     * value unchanged; for example "" gives "--" and "12" gives "12".
     */
    public static String getFormatValue(String value) {
        if (StringUtil.isEmpty(value)) {
            value = DEFAULT_NULL;
        }
        return value;
    }

    static class ViewHolder {
        @BindView(R.id.tv_report_titlee)
        CommonTextView mTvReportTitlee;
        @BindView(R.id.tv_performance_salary)
        CommonTextView mTvPerformanceSalary;
        @BindView(R.id.rtv_report)
        RoundTextView mRtvReport;
        @BindView(R.id.linear_report_performance)
        LinearLayout mLinearReportPerformance;
        @BindView(R.id.tv_prompt)
        CommonTextView mTvPrompt;
        @BindView(R.id.linear_prompt)
        LinearLayout mLinearPrompt;
        @BindView(R.id.divider_prompt)
        View mDividerPrompt;
        @BindView(R.id.tv_reject_reason)
        CommonTextView mTvRejectReason;
        @BindView(R.id.tv_report_titlee_twice)
        CommonTextView mTvReportTitleeTwice;
        @BindView(R.id.tv_performance_salary_twice)
        CommonTextView mTvPerformanceSalaryTwice;
        @BindView(R.id.linear_title_twice)
        LinearLayout mLinearTitleTwice;
        @BindView(R.id.tv_deal_channel_agents)
        CommonTextView mTvDealChannelAgents;
        @BindView(R.id.tv_deal_agents)
        CommonTextView mTvDealAgents;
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
        @BindView(R.id.tv_card_time)
        CommonTextView mTvCardTime;

        ViewHolder(View view) {
            // Fills every annotated field from the given row view; the fields are package-private
            // so the binding class can assign them directly.
            ButterKnife.bind(this, view);
        }
    }
}
