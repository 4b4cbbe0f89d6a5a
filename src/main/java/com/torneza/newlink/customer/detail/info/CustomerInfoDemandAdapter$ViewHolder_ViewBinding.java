/*
 * Fills a CustomerInfoDemandAdapter.ViewHolder with the fifteen views of one demand row, found
 * inside the given row view, and clears them again in unbind. The holder's constructor reaches
 * this class through ButterKnife.bind, so the lookups run once per inflated row and not on every
 * bind. unbind may run only once.
 */
package com.torneza.newlink.customer.detail.info;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class CustomerInfoDemandAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerInfoDemandAdapter.ViewHolder target;

  public CustomerInfoDemandAdapter$ViewHolder_ViewBinding(CustomerInfoDemandAdapter.ViewHolder target,
      View source) {
    // Remembered so unbind can clear these same fields, and so it can detect a second call.
    this.target = target;

    // If the row layout lacks any of these ids, or holds a view of another type, the lookup throws
    // an IllegalStateException naming the field. The row then fails when it is inflated.
    target.mTvDemandIndex = Utils.findRequiredViewAsType(source, R.id.tv_demand_index, "field 'mTvDemandIndex'", CommonTextView.class);
    target.mTvBudget = Utils.findRequiredViewAsType(source, R.id.tv_budget, "field 'mTvBudget'", CommonTextView.class);
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", CommonTextView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", CommonTextView.class);
    target.mTvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'mTvRoom'", CommonTextView.class);
    target.mTvPurpose = Utils.findRequiredViewAsType(source, R.id.tv_purpose, "field 'mTvPurpose'", CommonTextView.class);
    target.mTvPropertyType = Utils.findRequiredViewAsType(source, R.id.tv_property_type, "field 'mTvPropertyType'", CommonTextView.class);
    target.mTvDeliverType = Utils.findRequiredViewAsType(source, R.id.tv_deliver_type, "field 'mTvDeliverType'", CommonTextView.class);
    target.mTvIntentHousesNo = Utils.findRequiredViewAsType(source, R.id.tv_intent_houses_no, "field 'mTvIntentHousesNo'", CommonTextView.class);
    // This is the only container bound here; the adapter fills it with one TextView per intended
    // house.
    target.mLlIntentHouses = Utils.findRequiredViewAsType(source, R.id.ll_intent_house, "field 'mLlIntentHouses'", LinearLayout.class);
    target.mTvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'mTvPayment'", CommonTextView.class);
    target.mTvFloor = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'mTvFloor'", CommonTextView.class);
    target.mTvOrientation = Utils.findRequiredViewAsType(source, R.id.tv_orientation, "field 'mTvOrientation'", CommonTextView.class);
    target.mTvDecoration = Utils.findRequiredViewAsType(source, R.id.tv_decoration, "field 'mTvDecoration'", CommonTextView.class);
    target.mTvCheckInCount = Utils.findRequiredViewAsType(source, R.id.tv_checkInCount, "field 'mTvCheckInCount'", CommonTextView.class);
  }

  @Override
  public void unbind() {
    CustomerInfoDemandAdapter.ViewHolder target = this.target;
    // A repeat unbind throws here, because the first call already nulled target.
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
