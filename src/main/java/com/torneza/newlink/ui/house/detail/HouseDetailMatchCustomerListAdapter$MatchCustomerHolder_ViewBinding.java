/*
 * Binds the five views of one matched-customer row to the holder's fields and later clears them.
 * The constructor looks up each view by id inside the row view and casts it, failing if a view is
 * missing or has the wrong type. unbind nulls every field so the row's views can be released, and
 * it works only once per binding.
 */
package com.torneza.newlink.ui.house.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonRatingBar;
import com.cydetec.common.ui.view.CommonTextView;

public class HouseDetailMatchCustomerListAdapter$MatchCustomerHolder_ViewBinding implements Unbinder {
  private HouseDetailMatchCustomerListAdapter.MatchCustomerHolder target;

  @UiThread
  public HouseDetailMatchCustomerListAdapter$MatchCustomerHolder_ViewBinding(HouseDetailMatchCustomerListAdapter.MatchCustomerHolder target,
      View source) {
    this.target = target;

    target.mCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mCustomerName'", CommonTextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", CommonRatingBar.class);
    target.mDetailInfo = Utils.findRequiredViewAsType(source, R.id.tv_detail_info, "field 'mDetailInfo'", CommonTextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'mMessage'", ImageView.class);
    target.mCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'mCall'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseDetailMatchCustomerListAdapter.MatchCustomerHolder target = this.target;
    // A second unbind finds target already nulled and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomerName = null;
    target.mRatingBar = null;
    target.mDetailInfo = null;
    target.mMessage = null;
    target.mCall = null;
  }
}
