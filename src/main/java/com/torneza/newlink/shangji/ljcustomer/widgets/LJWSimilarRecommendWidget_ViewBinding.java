/*
 * Connects the recommendation row's fields to the views with matching ids and clears them again.
 * The single-argument constructor uses the widget itself as the lookup root; the two-argument form
 * takes any view that contains the ids. Each lookup passes a field description to Utils, so a
 * missing id or a view of the wrong type fails while the binding is being built. unbind sets each
 * field back to null and may run only once.
 */
package com.torneza.newlink.shangji.ljcustomer.widgets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonHorizontalProgressBar;
import com.cydetec.common.ui.view.RoundTextView;

public class LJWSimilarRecommendWidget_ViewBinding implements Unbinder {
  /**
   * Bound widget; set to null by unbind, which also marks the binding as already cleared.
   */
  private LJWSimilarRecommendWidget target;

  public LJWSimilarRecommendWidget_ViewBinding(LJWSimilarRecommendWidget target) {
    this(target, target);
  }

  public LJWSimilarRecommendWidget_ViewBinding(LJWSimilarRecommendWidget target, View source) {
    this.target = target;

    // Looks up by R ids, which name the same views as the R2 ids in the widget's field
    // annotations.
    target.mResblockName = Utils.findRequiredViewAsType(source, R.id.tv_resblockName, "field 'mResblockName'", TextView.class);
    target.mBuildingType = Utils.findRequiredViewAsType(source, R.id.tv_buildingType, "field 'mBuildingType'", RoundTextView.class);
    target.mBuildingArea = Utils.findRequiredViewAsType(source, R.id.tv_buildingArea, "field 'mBuildingArea'", RoundTextView.class);
    target.mProcessStatus = Utils.findRequiredViewAsType(source, R.id.tv_process_status, "field 'mProcessStatus'", RoundTextView.class);
    target.mAvgPrice = Utils.findRequiredViewAsType(source, R.id.tv_avgPrice, "field 'mAvgPrice'", TextView.class);
    target.mBuildBizcircle = Utils.findRequiredViewAsType(source, R.id.tv_build_bizcircle, "field 'mBuildBizcircle'", TextView.class);
    target.mLlDemand = Utils.findRequiredViewAsType(source, R.id.ll_demand, "field 'mLlDemand'", LinearLayout.class);
    target.mPgDemand = Utils.findRequiredViewAsType(source, R.id.pg_demand, "field 'mPgDemand'", CommonHorizontalProgressBar.class);
    target.mDemandPercent = Utils.findRequiredViewAsType(source, R.id.tv_demandPercent, "field 'mDemandPercent'", TextView.class);
    target.mLlRecommendReason = Utils.findRequiredViewAsType(source, R.id.ll_recommend_reason, "field 'mLlRecommendReason'", LinearLayout.class);
    target.mLlIntrenalReasons = Utils.findRequiredViewAsType(source, R.id.ll_intrenal_reasons, "field 'mLlIntrenalReasons'", LinearLayout.class);
    // The bottom line is a plain View field, so it is found without a type check.
    target.mBottomLine = Utils.findRequiredView(source, R.id.v_bottom_line, "field 'mBottomLine'");
  }

  @Override
  public void unbind() {
    LJWSimilarRecommendWidget target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later call fails the check above.
    this.target = null;

    target.mResblockName = null;
    target.mBuildingType = null;
    target.mBuildingArea = null;
    target.mProcessStatus = null;
    target.mAvgPrice = null;
    target.mBuildBizcircle = null;
    target.mLlDemand = null;
    target.mPgDemand = null;
    target.mDemandPercent = null;
    target.mLlRecommendReason = null;
    target.mLlIntrenalReasons = null;
    target.mBottomLine = null;
  }
}
