/*
 * Fills the fields of a CustomerInfoDemandAdapter.ViewHolder from one inflated demand row, with
 * one required lookup per field. Each lookup checks the found view against the declared type, so a
 * missing id or a mismatched view fails in the constructor. No listeners are attached, so unbind
 * only nulls the fields and clears target; calling it twice throws IllegalStateException.
 */
package com.torneza.newlink.ui.customer.detail.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class CustomerInfoDemandAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is set to null by unbind.
   */
  private CustomerInfoDemandAdapter.ViewHolder target;

  @UiThread
  public CustomerInfoDemandAdapter$ViewHolder_ViewBinding(CustomerInfoDemandAdapter.ViewHolder target,
      View source) {
    // Stored first, so unbind can reach the same holder later.
    this.target = target;

    // Lookups search only the subtree of source, which is the row view, so ids repeated in other
    // rows do not collide.
    target.mTvDemandIndex = Utils.findRequiredViewAsType(source, R.id.tv_demand_index, "field 'mTvDemandIndex'", CommonTextView.class);
    target.mTvBudget = Utils.findRequiredViewAsType(source, R.id.tv_budget, "field 'mTvBudget'", CommonTextView.class);
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", CommonTextView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", CommonTextView.class);
    target.mTvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'mTvRoom'", CommonTextView.class);
    target.mTvPurpose = Utils.findRequiredViewAsType(source, R.id.tv_purpose, "field 'mTvPurpose'", CommonTextView.class);
    target.mTvPropertyType = Utils.findRequiredViewAsType(source, R.id.tv_property_type, "field 'mTvPropertyType'", CommonTextView.class);
    target.mTvDeliverType = Utils.findRequiredViewAsType(source, R.id.tv_deliver_type, "field 'mTvDeliverType'", CommonTextView.class);
    target.mTvIntentHousesNo = Utils.findRequiredViewAsType(source, R.id.tv_intent_houses_no, "field 'mTvIntentHousesNo'", CommonTextView.class);
    // Bound as a LinearLayout, not a CommonTextView, because the adapter adds child TextViews to
    // this container.
    target.mLlIntentHouses = Utils.findRequiredViewAsType(source, R.id.ll_intent_house, "field 'mLlIntentHouses'", LinearLayout.class);
    target.mTvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'mTvPayment'", CommonTextView.class);
    target.mTvFloor = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'mTvFloor'", CommonTextView.class);
    target.mTvOrientation = Utils.findRequiredViewAsType(source, R.id.tv_orientation, "field 'mTvOrientation'", CommonTextView.class);
    target.mTvDecoration = Utils.findRequiredViewAsType(source, R.id.tv_decoration, "field 'mTvDecoration'", CommonTextView.class);
    target.mTvCheckInCount = Utils.findRequiredViewAsType(source, R.id.tv_checkInCount, "field 'mTvCheckInCount'", CommonTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerInfoDemandAdapter.ViewHolder target = this.target;
    // Same single-use guard as in the activity binding: a second unbind throws before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDemandIndex = null;
    target.mTvBudget = null;
    target.mTvPosition = null;
    target.mTvArea = null;
    target.mTvRoom = null;
    target.mTvPurpose = null;
    target.mTvPropertyType = null;
    target.mTvDeliverType = null;
    target.mTvIntentHousesNo = null;
    target.mLlIntentHouses = null;
    target.mTvPayment = null;
    target.mTvFloor = null;
    target.mTvOrientation = null;
    target.mTvDecoration = null;
    target.mTvCheckInCount = null;
  }
}
