/*
 * Connects FramePart's bound fields and its click method to views in an inflated layout, and
 * releases them again. The constructor fills each field from source, failing if a view is missing
 * or of the wrong type, and routes taps on the header layout to FramePart.onClick; unbind reverses
 * this once.
 */
package com.torneza.newlink.ui.house.detail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class FramePart_ViewBinding implements Unbinder {
  private FramePart target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View view2131493665;

  @UiThread
  public FramePart_ViewBinding(final FramePart target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found or the view is not of the given class;
    // the quoted text names the field in that error.
    target.mRecommendCountTv =
        Utils.findRequiredViewAsType(source, R.id.tv_recommend_count, "field 'mRecommendCountTv'",
            CommonTextView.class);
    target.mSaleStateFl = Utils.findRequiredViewAsType(source, R.id.fl_sale_state,
        "field 'mSaleStateFl'", FrameLayout.class);
    target.mSaleStateTv = Utils.findRequiredViewAsType(source, R.id.tv_sale_state,
        "field 'mSaleStateTv'", CommonTextView.class);
    target.mDividerHouseType = Utils.findRequiredView(source, R.id.divider_housetype,
        "field 'mDividerHouseType'");
    target.mFrameRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_frame,
        "field 'mFrameRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.recommend_title_layout, "method 'onClick'");
    view2131493665 = view;
    // DebouncingOnClickListener drops rapid repeated taps before passing one to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override @CallSuper public void unbind() {
    FramePart target = this.target;
    // A second unbind fails fast because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecommendCountTv = null;
    target.mSaleStateFl = null;
    target.mSaleStateTv = null;
    target.mDividerHouseType = null;
    target.mFrameRecyclerView = null;

    // Removing the listener drops the anonymous class's reference to the FramePart.
    view2131493665.setOnClickListener(null);
    view2131493665 = null;
  }
}
