/*
 * ButterKnife view binding for SettlementPerformanceThirdActivity. It looks up the back button and
 * the title view and assigns them to the activity's fields. unbind clears them and can run only
 * once.
 */
package com.torneza.newlink.agent.performance.settlement_detail;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class SettlementPerformanceThirdActivity_ViewBinding implements Unbinder {
  private SettlementPerformanceThirdActivity target;

  public SettlementPerformanceThirdActivity_ViewBinding(SettlementPerformanceThirdActivity target) {
    // With no root view given, the window's decor view is used as the root, so both ids are
    // searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SettlementPerformanceThirdActivity_ViewBinding(SettlementPerformanceThirdActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted field name goes into that error message.
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", CommonTextView.class);
  }

  @Override
  public void unbind() {
    SettlementPerformanceThirdActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the binding holds no reference to the activity
    // afterwards.
    this.target = null;

    target.mBtnBack = null;
    target.mTvTitle = null;
  }
}
