/*
 * Fills the five bound view fields of a TimeController from a source view by id, and clears them
 * again on unbind.
 */
package com.torneza.newlink.manager.ui.timetab;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class TimeController_ViewBinding implements Unbinder {
  private TimeController target;

  public TimeController_ViewBinding(TimeController target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or, for the two time fields, if the view
    // is not an ArrowEditView; the quoted text names the field in that error.
    target.leftEditView = Utils.findRequiredViewAsType(source, R.id.left_time_view, "field 'leftEditView'", ArrowEditView.class);
    target.rightEditView = Utils.findRequiredViewAsType(source, R.id.right_time_view, "field 'rightEditView'", ArrowEditView.class);
    target.midLine = Utils.findRequiredView(source, R.id.line_mid, "field 'midLine'");
    target.btnConfirm = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.tvTimeHint = Utils.findRequiredView(source, R.id.tv_select_time_hint, "field 'tvTimeHint'");
  }

  @Override
  public void unbind() {
    TimeController target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftEditView = null;
    target.rightEditView = null;
    target.midLine = null;
    target.btnConfirm = null;
    target.tvTimeHint = null;
  }
}
