/*
 * Binds each widget field of PerformanceReportAreaAdapter.ViewHolder to its view in an inflated
 * row, and clears those fields again on unbind. The constructor does every lookup at once, so a
 * row layout missing any listed id fails at bind time rather than later in getView. unbind is the
 * only other method: it detaches the holder and nulls every field it set, and it may run only once
 * per binding.
 */
package com.torneza.newlink.agent.performance.my_performance.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;

/**
 * Unbinder returned when ButterKnife.bind is called on a ViewHolder; it keeps the holder so unbind
 * can find and clear its fields.
 */
public class PerformanceReportAreaAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills; set to null on unbind, which marks the binding as
     * already cleared.
     */
    private PerformanceReportAreaAdapter.ViewHolder target;

    /**
     * Each lookup goes through ButterKnife's required-view helpers, which throw
     * IllegalStateException naming the quoted field when the id is absent from source, so a broken
     * layout fails on the first bind.
     */
    public PerformanceReportAreaAdapter$ViewHolder_ViewBinding(PerformanceReportAreaAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTvPerformanceSalary = Utils.findRequiredViewAsType(source, R.id.tv_performance_salary, "field 'mTvPerformanceSalary'", CommonTextView.class);
        target.mRtvReport = Utils.findRequiredViewAsType(source, R.id.rtv_report, "field 'mRtvReport'", RoundTextView.class);
        target.mLinearReportPerformance = Utils.findRequiredViewAsType(source, R.id.linear_report_performance, "field 'mLinearReportPerformance'", LinearLayout.class);
        target.mTvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'mTvPrompt'", CommonTextView.class);
        target.mLinearPrompt = Utils.findRequiredViewAsType(source, R.id.linear_prompt, "field 'mLinearPrompt'", LinearLayout.class);
        target.mTvDealAgents = Utils.findRequiredViewAsType(source, R.id.tv_deal_agents, "field 'mTvDealAgents'", CommonTextView.class);
        target.mTvDealAgentsTitle = Utils.findRequiredViewAsType(source, R.id.tv_deal_agents_title, "field 'mTvDealAgentsTitle'", CommonTextView.class);
        target.mLlDealAgents = Utils.findRequiredViewAsType(source, R.id.ll_deal_agents, "field 'mLlDealAgents'", LinearLayout.class);
        target.mTvDealCustomer = Utils.findRequiredViewAsType(source, R.id.tv_deal_customer, "field 'mTvDealCustomer'", CommonTextView.class);
        target.mTvDealProject = Utils.findRequiredViewAsType(source, R.id.tv_deal_project, "field 'mTvDealProject'", CommonTextView.class);
        target.mTvDealHouseMoney = Utils.findRequiredViewAsType(source, R.id.tv_deal_house_money, "field 'mTvDealHouseMoney'", CommonTextView.class);
        target.mTvDealRoom = Utils.findRequiredViewAsType(source, R.id.tv_deal_room, "field 'mTvDealRoom'", CommonTextView.class);
        target.mTvDealDate = Utils.findRequiredViewAsType(source, R.id.tv_deal_date, "field 'mTvDealDate'", CommonTextView.class);
        target.mTvCardTime = Utils.findRequiredViewAsType(source, R.id.tv_card_time, "field 'mTvCardTime'", CommonTextView.class);
        // The field mTvReportTitle is bound to id tv_report_titlee; the id and field spellings
        // differ, so a rename in either place must update this line.
        target.mTvReportTitle = Utils.findRequiredViewAsType(source, R.id.tv_report_titlee, "field 'mTvReportTitle'", CommonTextView.class);
        target.mTvReportTitleeTwice = Utils.findRequiredViewAsType(source, R.id.tv_report_titlee_twice, "field 'mTvReportTitleeTwice'", CommonTextView.class);
        target.mTvPerformanceSalaryTwice = Utils.findRequiredViewAsType(source, R.id.tv_performance_salary_twice, "field 'mTvPerformanceSalaryTwice'", CommonTextView.class);
        target.mLinearTitleTwice = Utils.findRequiredViewAsType(source, R.id.linear_title_twice, "field 'mLinearTitleTwice'", LinearLayout.class);
        target.mTvRejectReason = Utils.findRequiredViewAsType(source, R.id.tv_reject_reason, "field 'mTvRejectReason'", CommonTextView.class);
        // mDividerPrompt is declared as a plain View, so the untyped lookup is used and no class
        // check is made.
        target.mDividerPrompt = Utils.findRequiredView(source, R.id.divider_prompt, "field 'mDividerPrompt'");
        target.mTvDealChannelAgents = Utils.findRequiredViewAsType(source, R.id.tv_deal_channel_agents, "field 'mTvDealChannelAgents'", CommonTextView.class);
    }

    @Override
    public void unbind() {
        // Copies the target into a local before clearing the field, so the nulling below still
        // reaches the holder.
        PerformanceReportAreaAdapter.ViewHolder target = this.target;
        // A second unbind call on the same binding lands here, because the first call left target
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the fields in the same order they were bound, dropping the holder's references to
        // the row's views.
        target.mTvPerformanceSalary = null;
        target.mRtvReport = null;
        target.mLinearReportPerformance = null;
        target.mTvPrompt = null;
        target.mLinearPrompt = null;
        target.mTvDealAgents = null;
        target.mTvDealAgentsTitle = null;
        target.mLlDealAgents = null;
        target.mTvDealCustomer = null;
        target.mTvDealProject = null;
        target.mTvDealHouseMoney = null;
        target.mTvDealRoom = null;
        target.mTvDealDate = null;
        target.mTvCardTime = null;
        target.mTvReportTitle = null;
        target.mTvReportTitleeTwice = null;
        target.mTvPerformanceSalaryTwice = null;
        target.mLinearTitleTwice = null;
        target.mTvRejectReason = null;
        target.mDividerPrompt = null;
        target.mTvDealChannelAgents = null;
    }
}
