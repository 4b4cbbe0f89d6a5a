/*
 * Connects ViolationWidget's accontBaseView field to the view with id
 * company_account_widget_base_view inside a source view, and clears it again on unbind. The
 * one-argument constructor uses the widget itself as the source. unbind may run only once and
 * throws IllegalStateException on a second call.
 */
package com.torneza.newlink.fjh.company.detail.widgets.violation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.company.detail.widgets.baseweiget.CompanyBaseView;

public class ViolationWidget_ViewBinding implements Unbinder {
  private ViolationWidget target;

  public ViolationWidget_ViewBinding(ViolationWidget target) {
    this(target, target);
  }

  public ViolationWidget_ViewBinding(ViolationWidget target, View source) {
    this.target = target;

    target.accontBaseView = Utils.findRequiredViewAsType(source, R.id.company_account_widget_base_view, "field 'accontBaseView'", CompanyBaseView.class);
  }

  @Override
  public void unbind() {
    ViolationWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accontBaseView = null;
  }
}
