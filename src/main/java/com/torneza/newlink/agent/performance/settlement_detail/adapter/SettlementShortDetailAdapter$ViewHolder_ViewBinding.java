/*
 * Finds each view of a settlement list row by its resource id inside a given root view and stores
 * it in the matching field of the holder. Unbind later sets those same fields to null so the
 * holder no longer points at the views. The constructor must run before unbind, and unbind works
 * only once, because a second call finds the target already cleared and throws.
 */
package com.torneza.newlink.agent.performance.settlement_detail.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;

public class SettlementShortDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; set to null by unbind, which marks the binding as
   * cleared.
   */
  private SettlementShortDetailAdapter.ViewHolder target;

  /**
   * Binds all nineteen holder fields in one pass, so a layout that lacks any one of these ids
   * cannot be bound at all.
   */
  public SettlementShortDetailAdapter$ViewHolder_ViewBinding(SettlementShortDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class; the quoted field description names the culprit in that message.
    target.mTvReportTitlee = Utils.findRequiredViewAsType(source, R.id.tv_report_titlee, "field 'mTvReportTitlee'", CommonTextView.class);
    target.mTvPerformanceSalary = Utils.findRequiredViewAsType(source, R.id.tv_performance_salary, "field 'mTvPerformanceSalary'", CommonTextView.class);
    target.mRtvReport = Utils.findRequiredViewAsType(source, R.id.rtv_report, "field 'mRtvReport'", RoundTextView.class);
    target.mLinearReportPerformance = Utils.findRequiredViewAsType(source, R.id.linear_report_performance, "field 'mLinearReportPerformance'", LinearLayout.class);
    target.mTvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'mTvPrompt'", CommonTextView.class);
    target.mLinearPrompt = Utils.findRequiredViewAsType(source, R.id.linear_prompt, "field 'mLinearPrompt'", LinearLayout.class);
    // The divider is fetched as a plain View with no class check, matching its View-typed field.
    target.mDividerPrompt = Utils.findRequiredView(source, R.id.divider_prompt, "field 'mDividerPrompt'");
    target.mTvRejectReason = Utils.findRequiredViewAsType(source, R.id.tv_reject_reason, "field 'mTvRejectReason'", CommonTextView.class);
    target.mTvReportTitleeTwice = Utils.findRequiredViewAsType(source, R.id.tv_report_titlee_twice, "field 'mTvReportTitleeTwice'", CommonTextView.class);
    target.mTvPerformanceSalaryTwice = Utils.findRequiredViewAsType(source, R.id.tv_performance_salary_twice, "field 'mTvPerformanceSalaryTwice'", CommonTextView.class);
    target.mLinearTitleTwice = Utils.findRequiredViewAsType(source, R.id.linear_title_twice, "field 'mLinearTitleTwice'", LinearLayout.class);
    target.mTvDealChannelAgents = Utils.findRequiredViewAsType(source, R.id.tv_deal_channel_agents, "field 'mTvDealChannelAgents'", CommonTextView.class);
    target.mTvDealAgents = Utils.findRequiredViewAsType(source, R.id.tv_deal_agents, "field 'mTvDealAgents'", CommonTextView.class);
    target.mTvDealCustomer = Utils.findRequiredViewAsType(source, R.id.tv_deal_customer, "field 'mTvDealCustomer'", CommonTextView.class);
    target.mTvDealProject = Utils.findRequiredViewAsType(source, R.id.tv_deal_project, "field 'mTvDealProject'", CommonTextView.class);
    target.mTvDealHouseMoney = Utils.findRequiredViewAsType(source, R.id.tv_deal_house_money, "field 'mTvDealHouseMoney'", CommonTextView.class);
    target.mTvDealRoom = Utils.findRequiredViewAsType(source, R.id.tv_deal_room, "field 'mTvDealRoom'", CommonTextView.class);
    target.mTvDealDate = Utils.findRequiredViewAsType(source, R.id.tv_deal_date, "field 'mTvDealDate'", CommonTextView.class);
    target.mTvCardTime = Utils.findRequiredViewAsType(source, R.id.tv_card_time, "field 'mTvCardTime'", CommonTextView.class);
  }

  @Override
  public void unbind() {
    // Reads the target once into a local so the check and the clearing below act on the same
    // reference.
    SettlementShortDetailAdapter.ViewHolder target = this.target;
    // Guards against a second unbind: after the first call the field is null, so this throws
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same nineteen fields the constructor set, dropping the holder's references to the
    // row's views.
    target.mTvReportTitlee = null;
    target.mTvPerformanceSalary = null;
    target.mRtvReport = null;
    target.mLinearReportPerformance = null;
    target.mTvPrompt = null;
    target.mLinearPrompt = null;
    target.mDividerPrompt = null;
    target.mTvRejectReason = null;
    target.mTvReportTitleeTwice = null;
    target.mTvPerformanceSalaryTwice = null;
    target.mLinearTitleTwice = null;
    target.mTvDealChannelAgents = null;
    target.mTvDealAgents = null;
    target.mTvDealCustomer = null;
    target.mTvDealProject = null;
    target.mTvDealHouseMoney = null;
    target.mTvDealRoom = null;
    target.mTvDealDate = null;
    target.mTvCardTime = null;
  }
}
