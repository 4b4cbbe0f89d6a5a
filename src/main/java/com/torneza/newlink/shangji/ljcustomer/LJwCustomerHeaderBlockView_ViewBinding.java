/*
 * Connects the header view's fields to the views with matching ids and clears them again. The
 * single-argument constructor uses the view itself as the lookup root, which works because init
 * inflates the layout into the view before binding. Each lookup passes a field description to
 * Utils, so a missing id or a view of the wrong type fails while the binding is being built.
 * unbind sets every bound field back to null and may run only once.
 */
package com.torneza.newlink.shangji.ljcustomer;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.MixtureTextView;
import com.cydetec.common.ui.view.CommonTextView;

public class LJwCustomerHeaderBlockView_ViewBinding implements Unbinder {
  /**
   * Bound view whose fields are set; set to null by unbind, which also marks the binding as
   * already cleared.
   */
  private LJwCustomerHeaderBlockView target;

  public LJwCustomerHeaderBlockView_ViewBinding(LJwCustomerHeaderBlockView target) {
    this(target, target);
  }

  public LJwCustomerHeaderBlockView_ViewBinding(LJwCustomerHeaderBlockView target, View source) {
    this.target = target;

    // Looks up by R ids, which name the same views as the R2 ids in the field annotations.
    target.mTvAllocationCount = Utils.findRequiredViewAsType(source, R.id.tv_allocation_count, "field 'mTvAllocationCount'", CommonTextView.class);
    target.mTvSubscribeCount = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_count, "field 'mTvSubscribeCount'", CommonTextView.class);
    target.mTvTuokeTip = Utils.findRequiredViewAsType(source, R.id.tv_tuoke_tip, "field 'mTvTuokeTip'", MixtureTextView.class);
    target.mTvUndealCount = Utils.findRequiredViewAsType(source, R.id.tv_undeal_count, "field 'mTvUndealCount'", CommonTextView.class);
    target.mTabUndeal = Utils.findRequiredViewAsType(source, R.id.tab_undeal, "field 'mTabUndeal'", LinearLayout.class);
    target.mTvHasaddCount = Utils.findRequiredViewAsType(source, R.id.tv_hasadd_count, "field 'mTvHasaddCount'", CommonTextView.class);
    target.mTabHasadd = Utils.findRequiredViewAsType(source, R.id.tab_hasadd, "field 'mTabHasadd'", LinearLayout.class);
    target.mTvInvalidCount = Utils.findRequiredViewAsType(source, R.id.tv_invalid_count, "field 'mTvInvalidCount'", CommonTextView.class);
    target.mTabInvalid = Utils.findRequiredViewAsType(source, R.id.tab_invalid, "field 'mTabInvalid'", LinearLayout.class);
    target.mTvRecycledCount = Utils.findRequiredViewAsType(source, R.id.tv_recycled_count, "field 'mTvRecycledCount'", CommonTextView.class);
    target.mTabRecycled = Utils.findRequiredViewAsType(source, R.id.tab_recycled, "field 'mTabRecycled'", LinearLayout.class);
    // The indicator is a plain View field, so it is found without a type check.
    target.mIndicator = Utils.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
  }

  @Override
  public void unbind() {
    LJwCustomerHeaderBlockView target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later call fails the check above.
    this.target = null;

    target.mTvAllocationCount = null;
    target.mTvSubscribeCount = null;
    target.mTvTuokeTip = null;
    target.mTvUndealCount = null;
    target.mTabUndeal = null;
    target.mTvHasaddCount = null;
    target.mTabHasadd = null;
    target.mTvInvalidCount = null;
    target.mTabInvalid = null;
    target.mTvRecycledCount = null;
    target.mTabRecycled = null;
    target.mIndicator = null;
  }
}
