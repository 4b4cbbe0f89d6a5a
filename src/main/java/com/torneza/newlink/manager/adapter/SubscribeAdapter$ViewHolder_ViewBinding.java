/*
 * Looks up the views of a subscription row and stores them in the fields of a
 * SubscribeAdapter.ViewHolder, then clears those fields on unbind. Construction fills all nine
 * fields, and unbind may run only once.
 */
package com.torneza.newlink.manager.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class SubscribeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a null value marks the bindings as cleared.
   */
  private SubscribeAdapter.ViewHolder target;

  public SubscribeAdapter$ViewHolder_ViewBinding(SubscribeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A view that is absent from source, or of a type other than the class passed, raises an error
    // naming the quoted field.
    target.mTvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mTvCustomerName'", CommonTextView.class);
    target.mTvAchievent = Utils.findRequiredViewAsType(source, R.id.tv_achievent, "field 'mTvAchievent'", CommonTextView.class);
    target.mTvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'mTvHouseName'", CommonTextView.class);
    // Container for the deal-number stamp. SubscribeAdapter toggles this container's visibility,
    // not the inner text view's.
    target.mSubscribeStampLayout = Utils.findRequiredViewAsType(source, R.id.subscribe_stamp_layout, "field 'mSubscribeStampLayout'", FrameLayout.class);
    target.mTvSubscribeStamp = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_stamp, "field 'mTvSubscribeStamp'", CommonTextView.class);
    target.mTvSubscribeTime = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_time, "field 'mTvSubscribeTime'", CommonTextView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", CommonTextView.class);
    // SubscribeAdapter clears and refills both agent containers on each bind.
    target.mLinearMainContainerSubscribeHouse = Utils.findRequiredViewAsType(source, R.id.linear_main_container_subscribe_house, "field 'mLinearMainContainerSubscribeHouse'", LinearLayout.class);
    target.mLinearNoMainContainerSubscribeHouse = Utils.findRequiredViewAsType(source, R.id.linear_no_main_container_subscribe_house, "field 'mLinearNoMainContainerSubscribeHouse'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SubscribeAdapter.ViewHolder target = this.target;
    // Rejects a repeated unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled so the holder stops referring to the row views.
    target.mTvCustomerName = null;
    target.mTvAchievent = null;
    target.mTvHouseName = null;
    target.mSubscribeStampLayout = null;
    target.mTvSubscribeStamp = null;
    target.mTvSubscribeTime = null;
    target.mTvTag = null;
    target.mLinearMainContainerSubscribeHouse = null;
    target.mLinearNoMainContainerSubscribeHouse = null;
  }
}
