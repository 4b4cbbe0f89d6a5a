/*
 * Connects a HouseDetailFocusInfoWidget to its layout by finding each of its four
 * container-and-text pairs under the source view and storing them in the widget's fields. unbind
 * clears the widget reference and nulls those fields.
 */
package com.torneza.newlink.house.house_detail.widgets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class HouseDetailFocusInfoWidget_ViewBinding implements Unbinder {
  private HouseDetailFocusInfoWidget target;

  public HouseDetailFocusInfoWidget_ViewBinding(HouseDetailFocusInfoWidget target) {
    // Searches the widget's own view tree, so all eight ids must be inside it.
    this(target, target);
  }

  public HouseDetailFocusInfoWidget_ViewBinding(HouseDetailFocusInfoWidget target, View source) {
    this.target = target;

    // A missing id or a mismatched view type throws at construction, with the field name in the
    // message.
    target.mLLFocusDate = Utils.findRequiredViewAsType(source, R.id.ll_focus_date, "field 'mLLFocusDate'", LinearLayout.class);
    target.mFocusDate = Utils.findRequiredViewAsType(source, R.id.tv_focus_date, "field 'mFocusDate'", TextView.class);
    target.mLLFocusDaikanDate = Utils.findRequiredViewAsType(source, R.id.ll_focus_daikan_date, "field 'mLLFocusDaikanDate'", LinearLayout.class);
    target.mFocusDaikanDate = Utils.findRequiredViewAsType(source, R.id.tv_focus_daikan_date, "field 'mFocusDaikanDate'", TextView.class);
    target.mLLFocusReward = Utils.findRequiredViewAsType(source, R.id.ll_focus_reward, "field 'mLLFocusReward'", LinearLayout.class);
    target.mFocusReward = Utils.findRequiredViewAsType(source, R.id.tv_focus_reward, "field 'mFocusReward'", TextView.class);
    target.mLLFocusSellPoint = Utils.findRequiredViewAsType(source, R.id.ll_focus_sell_point, "field 'mLLFocusSellPoint'", LinearLayout.class);
    target.mFocusSellPoint = Utils.findRequiredViewAsType(source, R.id.tv_focus_sell_point, "field 'mFocusSellPoint'", TextView.class);
  }

  @Override
  public void unbind() {
    HouseDetailFocusInfoWidget target = this.target;
    // Rejects a second unbind; target is cleared before the fields are, so the check still holds
    // on a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the widget from holding on to its old layout views.
    target.mLLFocusDate = null;
    target.mFocusDate = null;
    target.mLLFocusDaikanDate = null;
    target.mFocusDaikanDate = null;
    target.mLLFocusReward = null;
    target.mFocusReward = null;
    target.mLLFocusSellPoint = null;
    target.mFocusSellPoint = null;
  }
}
