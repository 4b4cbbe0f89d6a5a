/*
 * Connects the fields of a ReportRecordHolder to the views in its row. The constructor looks up
 * each id inside the source view and assigns it, and unbind later sets them all to null. The
 * instance keeps the holder until unbind so that it can clear it exactly once.
 */
package com.torneza.newlink.customer.detail.adpter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.CustomerContactView;
import com.cydetec.common.ui.view.CommonTextView;

public class ReportRecordListAdapter$ReportRecordHolder_ViewBinding implements Unbinder {
  private ReportRecordListAdapter.ReportRecordHolder target;

  public ReportRecordListAdapter$ReportRecordHolder_ViewBinding(
      ReportRecordListAdapter.ReportRecordHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the row lacks the id or the view
    // has a different type, so the layout and the holder's field types must stay in step.
    target.tvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'tvHouseName'", CommonTextView.class);
    target.tvReportTime = Utils.findRequiredViewAsType(source, R.id.tv_report_time, "field 'tvReportTime'", CommonTextView.class);
    target.tvDaikanTime = Utils.findRequiredViewAsType(source, R.id.tv_daikan_time, "field 'tvDaikanTime'", CommonTextView.class);
    target.tvReportStatus = Utils.findRequiredViewAsType(source, R.id.tv_report_status, "field 'tvReportStatus'", CommonTextView.class);
    target.viewCustomerContact = Utils.findRequiredViewAsType(source, R.id.view_customer_contact, "field 'viewCustomerContact'", CustomerContactView.class);
    target.llShowAssist = Utils.findRequiredViewAsType(source, R.id.show_assist, "field 'llShowAssist'", LinearLayout.class);
    target.llCreateQrCord = Utils.findRequiredViewAsType(source, R.id.ll_create_qr_cord, "field 'llCreateQrCord'", RelativeLayout.class);
    target.llAppointment = Utils.findRequiredViewAsType(source, R.id.ll_appointment, "field 'llAppointment'", RelativeLayout.class);
    target.llAppointContent = Utils.findRequiredViewAsType(source, R.id.tv_appoint_content, "field 'llAppointContent'", TextView.class);
    // A plain View needs no type check, so findRequiredView is used instead.
    target.vBottomLine = Utils.findRequiredView(source, R.id.v_bottom_line, "field 'vBottomLine'");
    target.llAdapterItem = Utils.findRequiredViewAsType(source, R.id.ll_adapter_item, "field 'llAdapterItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReportRecordListAdapter.ReportRecordHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHouseName = null;
    target.tvReportTime = null;
    target.tvDaikanTime = null;
    target.tvReportStatus = null;
    target.viewCustomerContact = null;
    target.llShowAssist = null;
    target.llCreateQrCord = null;
    target.llAppointment = null;
    target.llAppointContent = null;
    target.vBottomLine = null;
    target.llAdapterItem = null;
  }
}
