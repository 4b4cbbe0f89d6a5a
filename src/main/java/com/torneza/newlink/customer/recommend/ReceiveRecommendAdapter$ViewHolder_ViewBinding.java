/*
 * Connects the seven views of a recommendation row to the fields of
 * ReceiveRecommendAdapter.ViewHolder, and clears them again on unbind.
 */
package com.torneza.newlink.customer.recommend;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;

public class ReceiveRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReceiveRecommendAdapter.ViewHolder target;

  /**
   * Each lookup finds the view by id in source and casts it to the given type. The quoted field
   * name is what ButterKnife reports if the view is missing or has another type.
   */
  public ReceiveRecommendAdapter$ViewHolder_ViewBinding(ReceiveRecommendAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mBtnAddPrivate = Utils.findRequiredViewAsType(source, R.id.btn_add_private, "field 'mBtnAddPrivate'", RoundTextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", CommonTextView.class);
    target.mTvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'mTvSource'", RoundTextView.class);
    target.mTvReferrer = Utils.findRequiredViewAsType(source, R.id.tv_referrer, "field 'mTvReferrer'", CommonTextView.class);
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mTvReason'", CommonTextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", CommonTextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", CommonTextView.class);
  }

  @Override
  public void unbind() {
    ReceiveRecommendAdapter.ViewHolder target = this.target;
    // Unbinding twice throws. Nulling target first marks the binding as cleared before the fields
    // are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnAddPrivate = null;
    target.mTvName = null;
    target.mTvSource = null;
    target.mTvReferrer = null;
    target.mTvReason = null;
    target.mTvTime = null;
    target.mTvStatus = null;
  }
}
