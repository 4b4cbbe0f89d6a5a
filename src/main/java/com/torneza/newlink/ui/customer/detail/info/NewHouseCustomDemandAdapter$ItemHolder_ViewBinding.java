/*
 * Fills the fields of NewHouseCustomDemandAdapter.ItemHolder from one new-house demand row. Each
 * text field must exist and be a CommonTextView, or the constructor fails. unbind nulls the fields
 * and throws on a second call.
 */
package com.torneza.newlink.ui.customer.detail.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class NewHouseCustomDemandAdapter$ItemHolder_ViewBinding implements Unbinder {
  private NewHouseCustomDemandAdapter.ItemHolder target;

  @UiThread
  public NewHouseCustomDemandAdapter$ItemHolder_ViewBinding(NewHouseCustomDemandAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // Every lookup is required and searches only the row view passed in as source.
    target.mTvDemand = Utils.findRequiredViewAsType(source, R.id.tv_demand, "field 'mTvDemand'", CommonTextView.class);
    target.mTvBudget = Utils.findRequiredViewAsType(source, R.id.tv_budget, "field 'mTvBudget'", CommonTextView.class);
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", CommonTextView.class);
    target.mTvAreaNew = Utils.findRequiredViewAsType(source, R.id.tv_area_new, "field 'mTvAreaNew'", CommonTextView.class);
    target.mTvRoomNew = Utils.findRequiredViewAsType(source, R.id.tv_room_new, "field 'mTvRoomNew'", CommonTextView.class);
    target.mTvPurpose = Utils.findRequiredViewAsType(source, R.id.tv_purpose, "field 'mTvPurpose'", CommonTextView.class);
    target.mTvPropertyType = Utils.findRequiredViewAsType(source, R.id.tv_property_type, "field 'mTvPropertyType'", CommonTextView.class);
    // The divider is looked up as a plain View, so no type check or cast is needed.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHouseCustomDemandAdapter.ItemHolder target = this.target;
    // Guard that makes unbind single-use, like the other bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDemand = null;
    target.mTvBudget = null;
    target.mTvPosition = null;
    target.mTvAreaNew = null;
    target.mTvRoomNew = null;
    target.mTvPurpose = null;
    target.mTvPropertyType = null;
    target.mDivider = null;
  }
}
