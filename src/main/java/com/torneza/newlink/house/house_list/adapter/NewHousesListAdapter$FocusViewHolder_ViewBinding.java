/*
 * Binds FocusViewHolder's four view fields to views looked up by id under the row's root view, and
 * clears them again in unbind. Each lookup uses findRequiredViewAsType, which throws with the
 * quoted field name when a view is missing or has the wrong type.
 */
package com.torneza.newlink.house.house_list.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_list.view.NormalHouseCardView;

public class NewHousesListAdapter$FocusViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null marks that the bindings have been cleared.
   */
  private NewHousesListAdapter.FocusViewHolder target;

  public NewHousesListAdapter$FocusViewHolder_ViewBinding(NewHousesListAdapter.FocusViewHolder target,
      View source) {
    this.target = target;

    target.mHouseCardView = Utils.findRequiredViewAsType(source, R.id.cv_house_cardview, "field 'mHouseCardView'", NormalHouseCardView.class);
    target.mFocusDataText = Utils.findRequiredViewAsType(source, R.id.tv_focus_date, "field 'mFocusDataText'", TextView.class);
    target.mFocusLabelLayout = Utils.findRequiredViewAsType(source, R.id.ll_label_container, "field 'mFocusLabelLayout'", LinearLayout.class);
    target.mUnFllowLayout = Utils.findRequiredViewAsType(source, R.id.ll_unfollow_layout, "field 'mUnFllowLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewHousesListAdapter.FocusViewHolder target = this.target;
    // A second unbind throws, so each binding can be released once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHouseCardView = null;
    target.mFocusDataText = null;
    target.mFocusLabelLayout = null;
    target.mUnFllowLayout = null;
  }
}
