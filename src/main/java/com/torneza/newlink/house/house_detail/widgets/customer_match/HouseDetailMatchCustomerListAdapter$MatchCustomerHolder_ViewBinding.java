/*
 * Connects the five annotated view fields of a matching-customer row holder to views inside that
 * row's item view, and clears them again on unbind. Each lookup goes by id and throws if the view
 * is missing or is not of the expected type. The row's name, rating, description, message icon and
 * call icon are all found this way. unbind can run only once: after it sets target to null, a
 * second call throws IllegalStateException.
 */
package com.torneza.newlink.house.house_detail.widgets.customer_match;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonRatingBar;
import com.cydetec.common.ui.view.CommonTextView;

public class HouseDetailMatchCustomerListAdapter$MatchCustomerHolder_ViewBinding implements Unbinder {
  private HouseDetailMatchCustomerListAdapter.MatchCustomerHolder target;

  /**
   * Looks up each view under source, the holder's item view, so the ids only have to be unique
   * within a single row.
   */
  public HouseDetailMatchCustomerListAdapter$MatchCustomerHolder_ViewBinding(HouseDetailMatchCustomerListAdapter.MatchCustomerHolder target,
      View source) {
    this.target = target;

    // Every field is required, so a row layout lacking any of these ids fails at holder creation
    // rather than later in convert.
    target.mCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mCustomerName'", CommonTextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", CommonRatingBar.class);
    target.mDetailInfo = Utils.findRequiredViewAsType(source, R.id.tv_detail_info, "field 'mDetailInfo'", CommonTextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'mMessage'", ImageView.class);
    target.mCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'mCall'", ImageView.class);
  }

  @Override
  public void unbind() {
    HouseDetailMatchCustomerListAdapter.MatchCustomerHolder target = this.target;
    // Guards against clearing twice; target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomerName = null;
    target.mRatingBar = null;
    target.mDetailInfo = null;
    target.mMessage = null;
    target.mCall = null;
  }
}
