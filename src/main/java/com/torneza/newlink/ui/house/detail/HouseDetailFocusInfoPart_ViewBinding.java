/*
 * Binds HouseDetailFocusInfoPart's eight text views from a given source view by id and type, and
 * clears them again in unbind. With no click handlers, binding is only field assignment. unbind
 * may run at most once; a second call throws IllegalStateException.
 */
package com.torneza.newlink.ui.house.detail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class HouseDetailFocusInfoPart_ViewBinding implements Unbinder {
  private HouseDetailFocusInfoPart target;

  /**
   * The caller supplies the inflated root as source, since the part holds views rather than being
   * one.
   */
  @UiThread
  public HouseDetailFocusInfoPart_ViewBinding(HouseDetailFocusInfoPart target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or not a
    // CommonTextView.
    target.mDivider01 = Utils.findRequiredViewAsType(source, R.id.divider01, "field 'mDivider01'", CommonTextView.class);
    target.mDivider02 = Utils.findRequiredViewAsType(source, R.id.divider02, "field 'mDivider02'", CommonTextView.class);
    target.mFocusTitleDate = Utils.findRequiredViewAsType(source, R.id.tv_focus_title_date, "field 'mFocusTitleDate'", CommonTextView.class);
    target.tv_focus_daikan_date = Utils.findRequiredViewAsType(source, R.id.tv_focus_daikan_date, "field 'tv_focus_daikan_date'", CommonTextView.class);
    target.mFocusReward = Utils.findRequiredViewAsType(source, R.id.tv_focus_reward, "field 'mFocusReward'", CommonTextView.class);
    target.mFocusRewardContent = Utils.findRequiredViewAsType(source, R.id.tv_focus_reward_content, "field 'mFocusRewardContent'", CommonTextView.class);
    target.mFocusSellPoint = Utils.findRequiredViewAsType(source, R.id.tv_focus_sell_point, "field 'mFocusSellPoint'", CommonTextView.class);
    target.mFocusSellPointContent = Utils.findRequiredViewAsType(source, R.id.tv_focus_sell_point_content, "field 'mFocusSellPointContent'", CommonTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseDetailFocusInfoPart target = this.target;
    // Clearing target before nulling fields makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDivider01 = null;
    target.mDivider02 = null;
    target.mFocusTitleDate = null;
    target.tv_focus_daikan_date = null;
    target.mFocusReward = null;
    target.mFocusRewardContent = null;
    target.mFocusSellPoint = null;
    target.mFocusSellPointContent = null;
  }
}
