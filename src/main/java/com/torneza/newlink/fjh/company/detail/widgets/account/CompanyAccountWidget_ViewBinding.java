/*
 * Binds and clears the single CompanyBaseView field of CompanyAccountWidget.
 */
package com.torneza.newlink.fjh.company.detail.widgets.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.company.detail.widgets.baseweiget.CompanyBaseView;

public class CompanyAccountWidget_ViewBinding implements Unbinder {
  private CompanyAccountWidget target;

  public CompanyAccountWidget_ViewBinding(CompanyAccountWidget target) {
    // Uses the widget itself as the view root for the lookup.
    this(target, target);
  }

  public CompanyAccountWidget_ViewBinding(CompanyAccountWidget target, View source) {
    this.target = target;

    // Finds the view by id and casts it. The lookup fails with an exception if the layout lacks
    // it.
    target.accontBaseView = Utils.findRequiredViewAsType(source, R.id.company_account_widget_base_view, "field 'accontBaseView'", CompanyBaseView.class);
  }

  @Override
  public void unbind() {
    CompanyAccountWidget target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accontBaseView = null;
  }
}
