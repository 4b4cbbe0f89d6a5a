/*
 * Connects the views of one inflated match-customer row to the fields of a CheapHouseHolder, and
 * later releases them. The constructor runs once per holder: it looks up eighteen views in the
 * row's view tree by resource id and stores each one on the holder. unbind then clears the same
 * fields and drops the stored holder, so each binding can be unbound only once.
 */
package com.torneza.newlink.customer.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonHorizontalProgressBar;
import com.cydetec.common.ui.view.CommonRatingBar;
import com.cydetec.common.ui.view.CommonTextView;

public class NewHouseMatchCustomerListAdapter$CheapHouseHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private NewHouseMatchCustomerListAdapter.CheapHouseHolder target;

  public NewHouseMatchCustomerListAdapter$CheapHouseHolder_ViewBinding(NewHouseMatchCustomerListAdapter.CheapHouseHolder target, View source) {
    this.target = target;

    // Each lookup throws, with an exception that quotes the description string, if the id is
    // absent from source or the view is not of the given class. A layout missing any of these ids
    // therefore fails when the holder is built, not when a field is first used.
    target.mCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mCustomerName'", CommonTextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", CommonRatingBar.class);
    target.mHouseInfo = Utils.findRequiredViewAsType(source, R.id.tv_house_info, "field 'mHouseInfo'", CommonTextView.class);
    target.mLLMatchDegreed = Utils.findRequiredViewAsType(source, R.id.ll_match_degreed, "field 'mLLMatchDegreed'", LinearLayout.class);
    target.mMatchDegreedPg = Utils.findRequiredViewAsType(source, R.id.pg_match_degreed, "field 'mMatchDegreedPg'", CommonHorizontalProgressBar.class);
    target.mMatchDegreedPrecent = Utils.findRequiredViewAsType(source, R.id.tv_match_degreed_precent, "field 'mMatchDegreedPrecent'", CommonTextView.class);
    target.mReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mReason'", CommonTextView.class);
    target.mRLMatchSelect = Utils.findRequiredViewAsType(source, R.id.rl_match_select, "field 'mRLMatchSelect'", RelativeLayout.class);
    target.mMatchAccurate = Utils.findRequiredViewAsType(source, R.id.tv_match_accurate, "field 'mMatchAccurate'", CommonTextView.class);
    target.mMatchNoAccurate = Utils.findRequiredViewAsType(source, R.id.tv_match_no_accurate, "field 'mMatchNoAccurate'", CommonTextView.class);
    target.mReport = Utils.findRequiredViewAsType(source, R.id.ll_report, "field 'mReport'", LinearLayout.class);
    target.mIvReport = Utils.findRequiredViewAsType(source, R.id.iv_report, "field 'mIvReport'", ImageView.class);
    target.mTvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'mTvReport'", CommonTextView.class);
    // Both divider views are only shown or hidden by the adapter, so they are fetched as plain
    // View with no type check.
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    target.mIM = Utils.findRequiredViewAsType(source, R.id.ll_im, "field 'mIM'", LinearLayout.class);
    target.mCall = Utils.findRequiredViewAsType(source, R.id.ll_call, "field 'mCall'", LinearLayout.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mIvNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'mIvNew'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The holder is copied to a local before the field is nulled, so the fields below can still be
    // cleared while any later call hits the IllegalStateException.
    NewHouseMatchCustomerListAdapter.CheapHouseHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field the constructor set drops the holder's references to the row's views.
    target.mCustomerName = null;
    target.mRatingBar = null;
    target.mHouseInfo = null;
    target.mLLMatchDegreed = null;
    target.mMatchDegreedPg = null;
    target.mMatchDegreedPrecent = null;
    target.mReason = null;
    target.mRLMatchSelect = null;
    target.mMatchAccurate = null;
    target.mMatchNoAccurate = null;
    target.mReport = null;
    target.mIvReport = null;
    target.mTvReport = null;
    target.mViewDivider = null;
    target.mIM = null;
    target.mCall = null;
    target.mDivider = null;
    target.mIvNew = null;
  }
}
