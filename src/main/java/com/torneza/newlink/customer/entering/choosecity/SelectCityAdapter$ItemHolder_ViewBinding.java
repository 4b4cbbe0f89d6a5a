/*
 * Fills the three fields of one SelectCityAdapter.ItemHolder from a row view, and nulls them again
 * on unbind.
 */
package com.torneza.newlink.customer.entering.choosecity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class SelectCityAdapter$ItemHolder_ViewBinding implements Unbinder {
  private SelectCityAdapter.ItemHolder target;

  public SelectCityAdapter$ItemHolder_ViewBinding(SelectCityAdapter.ItemHolder target, View source
  ) {
    this.target = target;

    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", CommonTextView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", CommonTextView.class);
    // divider is bound as a plain View, so only its presence is checked, not its type.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    SelectCityAdapter.ItemHolder target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIndex = null;
    target.tvContactName = null;
    target.divider = null;
  }
}
