/*
 * Binds the view fields of the increased-customers adapter's ItemHolder to the children of one
 * inflated row, and clears them again. The constructor looks up each id under the given source
 * view through Butter Knife's Utils.findRequiredViewAsType. That call fails, naming the quoted
 * field, when a view is missing or has another type. The constructor also keeps the holder, so
 * unbind can later null the same nineteen fields. Unbind can succeed only once per binding: a
 * second call finds the target already cleared and throws.
 */
package com.torneza.newlink.manager.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.view.TagLayout;
import com.torneza.newlink.libcore.view.CustomerContactView;
import com.cydetec.common.ui.view.CommonDashLine;
import com.cydetec.common.ui.view.CommonRatingBar;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;

public class InscreasedCustomersAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding fills; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private InscreasedCustomersAdapter.ItemHolder target;

  /**
   * Every lookup is by id under source, so source must be the root of a row whose layout contains
   * all nineteen ids; the quoted string only labels the error message.
   */
  public InscreasedCustomersAdapter$ItemHolder_ViewBinding(InscreasedCustomersAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // The lookups don't depend on each other, but the first missing or mistyped view throws and
    // leaves the fields after it unset.
    target.mTvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mTvCustomerName'", CommonTextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", CommonRatingBar.class);
    target.mTvAgent = Utils.findRequiredViewAsType(source, R.id.tv_agent, "field 'mTvAgent'", CommonTextView.class);
    target.mTvAgentStatus = Utils.findRequiredViewAsType(source, R.id.tv_agent_status, "field 'mTvAgentStatus'", RoundTextView.class);
    target.mIvInvalid = Utils.findRequiredViewAsType(source, R.id.iv_invalid, "field 'mIvInvalid'", ImageView.class);
    target.mViewCustomerContact = Utils.findRequiredViewAsType(source, R.id.view_customer_contact, "field 'mViewCustomerContact'", CustomerContactView.class);
    target.mTvHouseInfo = Utils.findRequiredViewAsType(source, R.id.tv_house_info, "field 'mTvHouseInfo'", CommonTextView.class);
    target.mTvLocationInfo = Utils.findRequiredViewAsType(source, R.id.tv_location_info, "field 'mTvLocationInfo'", CommonTextView.class);
    target.mLlCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'mLlCard'", LinearLayout.class);
    target.mLlTags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'mLlTags'", TagLayout.class);
    target.mLineDash = Utils.findRequiredViewAsType(source, R.id.line_dash, "field 'mLineDash'", CommonDashLine.class);
    target.mTvEntrustTime = Utils.findRequiredViewAsType(source, R.id.tv_entrust_time, "field 'mTvEntrustTime'", CommonTextView.class);
    target.mTvLastMaintainTime = Utils.findRequiredViewAsType(source, R.id.tv_last_maintain_time, "field 'mTvLastMaintainTime'", CommonTextView.class);
    target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
    target.mTvInvalidTime = Utils.findRequiredViewAsType(source, R.id.tv_invalid_time, "field 'mTvInvalidTime'", CommonTextView.class);
    target.mTvInvalidResult = Utils.findRequiredViewAsType(source, R.id.tv_invalid_result, "field 'mTvInvalidResult'", CommonTextView.class);
    target.mLlInvalid = Utils.findRequiredViewAsType(source, R.id.ll_invalid, "field 'mLlInvalid'", LinearLayout.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field cleared before the views are nulled, so any
    // later call reaches the throw instead of touching the holder again.
    InscreasedCustomersAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the row's views be released even while the holder object
    // itself is still referenced.
    target.mTvCustomerName = null;
    target.mRatingBar = null;
    target.mTvAgent = null;
    target.mTvAgentStatus = null;
    target.mIvInvalid = null;
    target.mViewCustomerContact = null;
    target.mTvHouseInfo = null;
    target.mTvLocationInfo = null;
    target.mLlCard = null;
    target.mLlTags = null;
    target.mLineDash = null;
    target.mTvEntrustTime = null;
    target.mTvLastMaintainTime = null;
    target.mLlTime = null;
    target.mTvInvalidTime = null;
    target.mTvInvalidResult = null;
    target.mLlInvalid = null;
    target.mLlBottom = null;
    target.mRootLayout = null;
  }
}
