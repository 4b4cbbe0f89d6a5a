/*
 * Looks up each view of a settlement row layout by its resource id and stores it into the matching
 * field of a SettlementDetailAdapter.ViewHolder, then clears those fields again on unbind. The
 * constructor does every lookup at once against the given root view, so the holder's fields can be
 * used as soon as it returns. Between the two calls the binding keeps the holder in its own field.
 * unbind uses that field both to detect a second call and to release every view reference the
 * constructor set.
 */
package com.torneza.newlink.agent.performance.settlement_detail.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;

/**
 * Implements ButterKnife's Unbinder, so the object that filled the holder is also the one that
 * empties it; each instance serves the single holder passed to its constructor.
 */
public class SettlementDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is non-null from construction until the first unbind and null
   * afterwards, which is how a repeated unbind is detected.
   */
  private SettlementDetailAdapter.ViewHolder target;

  /**
   * Every lookup is required. findRequiredViewAsType throws an IllegalStateException naming the
   * quoted field if the id is absent from source, or if the view found is not the expected class.
   * The layout must therefore contain all 32 ids with matching view types.
   */
  public SettlementDetailAdapter$ViewHolder_ViewBinding(SettlementDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvDealInfo = Utils.findRequiredViewAsType(source, R.id.tv_deal_info, "field 'mTvDealInfo'", CommonTextView.class);
    target.mTvReportTitlee = Utils.findRequiredViewAsType(source, R.id.tv_report_titlee, "field 'mTvReportTitlee'", CommonTextView.class);
    target.mTvPerformanceSalary = Utils.findRequiredViewAsType(source, R.id.tv_performance_salary, "field 'mTvPerformanceSalary'", CommonTextView.class);
    target.mRtvReport = Utils.findRequiredViewAsType(source, R.id.rtv_report, "field 'mRtvReport'", RoundTextView.class);
    target.mLinearReportPerformance = Utils.findRequiredViewAsType(source, R.id.linear_report_performance, "field 'mLinearReportPerformance'", LinearLayout.class);
    target.mTvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'mTvPrompt'", CommonTextView.class);
    target.mLinearPrompt = Utils.findRequiredViewAsType(source, R.id.linear_prompt, "field 'mLinearPrompt'", LinearLayout.class);
    target.mTvRejectReason = Utils.findRequiredViewAsType(source, R.id.tv_reject_reason, "field 'mTvRejectReason'", CommonTextView.class);
    target.mTvReportTitleeTwice = Utils.findRequiredViewAsType(source, R.id.tv_report_titlee_twice, "field 'mTvReportTitleeTwice'", CommonTextView.class);
    target.mTvPerformanceSalaryTwice = Utils.findRequiredViewAsType(source, R.id.tv_performance_salary_twice, "field 'mTvPerformanceSalaryTwice'", CommonTextView.class);
    target.mLinearReportPerformanceTwice = Utils.findRequiredViewAsType(source, R.id.linear_report_performance_twice, "field 'mLinearReportPerformanceTwice'", LinearLayout.class);
    // The divider fields are declared as plain View, so this uses findRequiredView with no type
    // cast; any view with this id is accepted.
    target.mDividerTwice = Utils.findRequiredView(source, R.id.divider_twice, "field 'mDividerTwice'");
    target.mTvAgentOpen = Utils.findRequiredViewAsType(source, R.id.tv_agent_open, "field 'mTvAgentOpen'", CommonTextView.class);
    target.mLinearFirstAgent = Utils.findRequiredViewAsType(source, R.id.linear_first_agent, "field 'mLinearFirstAgent'", LinearLayout.class);
    target.mLinearMoreAgent = Utils.findRequiredViewAsType(source, R.id.linear_more_agent, "field 'mLinearMoreAgent'", LinearLayout.class);
    target.mLinearAgent = Utils.findRequiredViewAsType(source, R.id.linear_agent, "field 'mLinearAgent'", LinearLayout.class);
    target.mTvDealOpen = Utils.findRequiredViewAsType(source, R.id.tv_deal_open, "field 'mTvDealOpen'", CommonTextView.class);
    target.mTvDealCustomer = Utils.findRequiredViewAsType(source, R.id.tv_deal_customer, "field 'mTvDealCustomer'", CommonTextView.class);
    target.mTvDealProject = Utils.findRequiredViewAsType(source, R.id.tv_deal_project, "field 'mTvDealProject'", CommonTextView.class);
    target.mTvDealHouseMoney = Utils.findRequiredViewAsType(source, R.id.tv_deal_house_money, "field 'mTvDealHouseMoney'", CommonTextView.class);
    target.mTvDealRoom = Utils.findRequiredViewAsType(source, R.id.tv_deal_room, "field 'mTvDealRoom'", CommonTextView.class);
    target.mTvDealDate = Utils.findRequiredViewAsType(source, R.id.tv_deal_date, "field 'mTvDealDate'", CommonTextView.class);
    target.mTvReportEvidence = Utils.findRequiredViewAsType(source, R.id.tv_report_evidence, "field 'mTvReportEvidence'", CommonTextView.class);
    target.mLlImageEvidence = Utils.findRequiredViewAsType(source, R.id.ll_image_evidence, "field 'mLlImageEvidence'", LinearLayout.class);
    target.mLinearReportEvidence = Utils.findRequiredViewAsType(source, R.id.linear_report_evidence, "field 'mLinearReportEvidence'", LinearLayout.class);
    target.mTvRemarksTitle = Utils.findRequiredViewAsType(source, R.id.tv_remarks_title, "field 'mTvRemarksTitle'", CommonTextView.class);
    target.mEtRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'mEtRemarks'", CommonTextView.class);
    target.mTvRecentDate = Utils.findRequiredViewAsType(source, R.id.tv_recent_date, "field 'mTvRecentDate'", CommonTextView.class);
    target.mBtnReject = Utils.findRequiredViewAsType(source, R.id.btn_reject, "field 'mBtnReject'", RoundTextView.class);
    target.mBtnPass = Utils.findRequiredViewAsType(source, R.id.btn_pass, "field 'mBtnPass'", RoundTextView.class);
    target.mLinearAudit = Utils.findRequiredViewAsType(source, R.id.linear_audit, "field 'mLinearAudit'", LinearLayout.class);
    target.mDividerPrompt = Utils.findRequiredView(source, R.id.divider_prompt, "field 'mDividerPrompt'");
  }

  @Override
  public void unbind() {
    // The field is copied into a local so that it can be cleared before the holder's fields are;
    // the rest of the method works on the local copy.
    SettlementDetailAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled, so the holder stops referencing the inflated
    // views. The holder must not be used to display a row after this.
    target.mTvDealInfo = null;
    target.mTvReportTitlee = null;
    target.mTvPerformanceSalary = null;
    target.mRtvReport = null;
    target.mLinearReportPerformance = null;
    target.mTvPrompt = null;
    target.mLinearPrompt = null;
    target.mTvRejectReason = null;
    target.mTvReportTitleeTwice = null;
    target.mTvPerformanceSalaryTwice = null;
    target.mLinearReportPerformanceTwice = null;
    target.mDividerTwice = null;
    target.mTvAgentOpen = null;
    target.mLinearFirstAgent = null;
    target.mLinearMoreAgent = null;
    target.mLinearAgent = null;
    target.mTvDealOpen = null;
    target.mTvDealCustomer = null;
    target.mTvDealProject = null;
    target.mTvDealHouseMoney = null;
    target.mTvDealRoom = null;
    target.mTvDealDate = null;
    target.mTvReportEvidence = null;
    target.mLlImageEvidence = null;
    target.mLinearReportEvidence = null;
    target.mTvRemarksTitle = null;
    target.mEtRemarks = null;
    target.mTvRecentDate = null;
    target.mBtnReject = null;
    target.mBtnPass = null;
    target.mLinearAudit = null;
    target.mDividerPrompt = null;
  }
}
