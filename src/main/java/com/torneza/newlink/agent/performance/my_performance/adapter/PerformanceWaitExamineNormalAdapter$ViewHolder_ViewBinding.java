/*
 * Connects the views of one performance list row to the fields of
 * PerformanceWaitExamineNormalAdapter.ViewHolder, and later lets them go. ButterKnife.bind, called
 * from the holder's constructor, finds this class by its name and runs its constructor with the
 * inflated row as source. That constructor looks up each id and stores the view in the matching
 * holder field. unbind reverses this by nulling every field. It works only once per binding
 * object, because the target reference it keeps is cleared on the first call.
 */
package com.torneza.newlink.agent.performance.my_performance.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;

public class PerformanceWaitExamineNormalAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the holder again; null means the bindings were already cleared.
   */
  private PerformanceWaitExamineNormalAdapter.ViewHolder target;

  /**
   * Each lookup searches source's hierarchy for the id and casts the view to the given class. If
   * the view is missing or of another class, it throws an IllegalStateException whose message
   * names the field from the quoted string. So item_performance_layout must contain every id
   * listed here, with a matching view type, or inflation of a row fails at bind time.
   */
  public PerformanceWaitExamineNormalAdapter$ViewHolder_ViewBinding(PerformanceWaitExamineNormalAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvDealInfo = Utils.findRequiredViewAsType(source, R.id.tv_deal_info, "field 'mTvDealInfo'", CommonTextView.class);
    target.mTvPerformanceSalary = Utils.findRequiredViewAsType(source, R.id.tv_performance_salary, "field 'mTvPerformanceSalary'", CommonTextView.class);
    target.mRtvReport = Utils.findRequiredViewAsType(source, R.id.rtv_report, "field 'mRtvReport'", RoundTextView.class);
    target.mLinearReportPerformance = Utils.findRequiredViewAsType(source, R.id.linear_report_performance, "field 'mLinearReportPerformance'", LinearLayout.class);
    target.mTvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'mTvPrompt'", CommonTextView.class);
    target.mLinearPrompt = Utils.findRequiredViewAsType(source, R.id.linear_prompt, "field 'mLinearPrompt'", LinearLayout.class);
    target.mTvPerformanceSalaryTwice = Utils.findRequiredViewAsType(source, R.id.tv_performance_salary_twice, "field 'mTvPerformanceSalaryTwice'", CommonTextView.class);
    target.mLinearReportPerformanceTwice = Utils.findRequiredViewAsType(source, R.id.linear_report_performance_twice, "field 'mLinearReportPerformanceTwice'", LinearLayout.class);
    // mDividerTwice is declared as a plain View, so the untyped lookup is enough and no cast is
    // done.
    target.mDividerTwice = Utils.findRequiredView(source, R.id.divider_twice, "field 'mDividerTwice'");
    target.mTvAgentOpen = Utils.findRequiredViewAsType(source, R.id.tv_agent_open, "field 'mTvAgentOpen'", CommonTextView.class);
    target.mTvDealOpen = Utils.findRequiredViewAsType(source, R.id.tv_deal_open, "field 'mTvDealOpen'", CommonTextView.class);
    target.mTvDealCustomer = Utils.findRequiredViewAsType(source, R.id.tv_deal_customer, "field 'mTvDealCustomer'", CommonTextView.class);
    target.mTvDealProject = Utils.findRequiredViewAsType(source, R.id.tv_deal_project, "field 'mTvDealProject'", CommonTextView.class);
    target.mTvDealHouseMoney = Utils.findRequiredViewAsType(source, R.id.tv_deal_house_money, "field 'mTvDealHouseMoney'", CommonTextView.class);
    target.mTvDealRoom = Utils.findRequiredViewAsType(source, R.id.tv_deal_room, "field 'mTvDealRoom'", CommonTextView.class);
    target.mTvDealDate = Utils.findRequiredViewAsType(source, R.id.tv_deal_date, "field 'mTvDealDate'", CommonTextView.class);
    target.mTvReportEvidence = Utils.findRequiredViewAsType(source, R.id.tv_report_evidence, "field 'mTvReportEvidence'", CommonTextView.class);
    target.mLinearReportEvidence = Utils.findRequiredViewAsType(source, R.id.linear_report_evidence, "field 'mLinearReportEvidence'", LinearLayout.class);
    target.mEtRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'mEtRemarks'", CommonTextView.class);
    target.mTvRecentDate = Utils.findRequiredViewAsType(source, R.id.tv_recent_date, "field 'mTvRecentDate'", CommonTextView.class);
    target.mLinearMoreAgent = Utils.findRequiredViewAsType(source, R.id.linear_more_agent, "field 'mLinearMoreAgent'", LinearLayout.class);
    target.mLinearAgent = Utils.findRequiredViewAsType(source, R.id.linear_agent, "field 'mLinearAgent'", LinearLayout.class);
    target.mTvRemarksTitle = Utils.findRequiredViewAsType(source, R.id.tv_remarks_title, "field 'mTvRemarksTitle'", CommonTextView.class);
    target.mTvReportTitle = Utils.findRequiredViewAsType(source, R.id.tv_report_titlee, "field 'mTvReportTitle'", CommonTextView.class);
    target.mTvReportTitleTwice = Utils.findRequiredViewAsType(source, R.id.tv_report_titlee_twice, "field 'mTvReportTitleTwice'", CommonTextView.class);
    target.mBtnReject = Utils.findRequiredViewAsType(source, R.id.btn_reject, "field 'mBtnReject'", RoundTextView.class);
    target.mBtnPass = Utils.findRequiredViewAsType(source, R.id.btn_pass, "field 'mBtnPass'", RoundTextView.class);
    target.mLinearAudit = Utils.findRequiredViewAsType(source, R.id.linear_audit, "field 'mLinearAudit'", LinearLayout.class);
    target.mLinearFirstAgent = Utils.findRequiredViewAsType(source, R.id.linear_first_agent, "field 'mLinearFirstAgent'", LinearLayout.class);
    target.mLlImageEvidence = Utils.findRequiredViewAsType(source, R.id.ll_image_evidence, "field 'mLlImageEvidence'", LinearLayout.class);
    target.mTvRejectReason = Utils.findRequiredViewAsType(source, R.id.tv_reject_reason, "field 'mTvRejectReason'", CommonTextView.class);
  }

  /**
   * Copies target into a local and clears this.target before touching any field. A second call
   * therefore sees null and throws, rather than silently running again.
   */
  @Override
  public void unbind() {
    PerformanceWaitExamineNormalAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the holder stop pointing at the row's view tree once the
    // binding is released.
    target.mTvDealInfo = null;
    target.mTvPerformanceSalary = null;
    target.mRtvReport = null;
    target.mLinearReportPerformance = null;
    target.mTvPrompt = null;
    target.mLinearPrompt = null;
    target.mTvPerformanceSalaryTwice = null;
    target.mLinearReportPerformanceTwice = null;
    target.mDividerTwice = null;
    target.mTvAgentOpen = null;
    target.mTvDealOpen = null;
    target.mTvDealCustomer = null;
    target.mTvDealProject = null;
    target.mTvDealHouseMoney = null;
    target.mTvDealRoom = null;
    target.mTvDealDate = null;
    target.mTvReportEvidence = null;
    target.mLinearReportEvidence = null;
    target.mEtRemarks = null;
    target.mTvRecentDate = null;
    target.mLinearMoreAgent = null;
    target.mLinearAgent = null;
    target.mTvRemarksTitle = null;
    target.mTvReportTitle = null;
    target.mTvReportTitleTwice = null;
    target.mBtnReject = null;
    target.mBtnPass = null;
    target.mLinearAudit = null;
    target.mLinearFirstAgent = null;
    target.mLlImageEvidence = null;
    target.mTvRejectReason = null;
  }
}
