/*
 * Binds a NewHouseCustomDemandAdapter.ItemHolder to the eight views of one new-house demand row,
 * found inside the given row view. unbind clears them again. The lookups run once when the holder
 * is constructed, and unbind may run only once.
 */
package com.torneza.newlink.customer.detail.info;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class NewHouseCustomDemandAdapter$ItemHolder_ViewBinding implements Unbinder {
  private NewHouseCustomDemandAdapter.ItemHolder target;

  public NewHouseCustomDemandAdapter$ItemHolder_ViewBinding(
      NewHouseCustomDemandAdapter.ItemHolder target, View source) {
    this.target = target;

    // An absent id or a view of another type makes the lookup throw an IllegalStateException
    // naming the field.
    target.mTvDemand = Utils.findRequiredViewAsType(source, R.id.tv_demand, "field 'mTvDemand'", CommonTextView.class);
    target.mTvBudget = Utils.findRequiredViewAsType(source, R.id.tv_budget, "field 'mTvBudget'", CommonTextView.class);
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", CommonTextView.class);
    target.mTvAreaNew = Utils.findRequiredViewAsType(source, R.id.tv_area_new, "field 'mTvAreaNew'", CommonTextView.class);
    target.mTvRoomNew = Utils.findRequiredViewAsType(source, R.id.tv_room_new, "field 'mTvRoomNew'", CommonTextView.class);
    target.mTvPurpose = Utils.findRequiredViewAsType(source, R.id.tv_purpose, "field 'mTvPurpose'", CommonTextView.class);
    target.mTvPropertyType = Utils.findRequiredViewAsType(source, R.id.tv_property_type, "field 'mTvPropertyType'", CommonTextView.class);
    // Bound as a plain View, so no type cast is checked.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
  }

  @Override
  public void unbind() {
    NewHouseCustomDemandAdapter.ItemHolder target = this.target;
    // A second unbind throws here, because the first call nulled target.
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
