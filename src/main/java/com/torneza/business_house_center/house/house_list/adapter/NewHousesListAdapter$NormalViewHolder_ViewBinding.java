/*
 * Connects a normal house row holder to its house card, unfollow layout and divider, found by id
 * in the row's view. unbind() nulls them again and throws if called twice.
 */
package com.torneza.business_house_center.house.house_list.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.house_list.view.NormalHouseCardView;

public class NewHousesListAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private NewHousesListAdapter.NormalViewHolder target;

  public NewHousesListAdapter$NormalViewHolder_ViewBinding(NewHousesListAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    target.mHouseCardView = Utils.findRequiredViewAsType(source, R.id.cv_house_cardview, "field 'mHouseCardView'", NormalHouseCardView.class);
    target.mUnFllowLayout = Utils.findRequiredViewAsType(source, R.id.ll_unfollow_layout, "field 'mUnFllowLayout'", LinearLayout.class);
    // The divider is looked up as a plain View, so only its presence is checked, not its type.
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
  }

  @Override
  public void unbind() {
    NewHousesListAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHouseCardView = null;
    target.mUnFllowLayout = null;
    target.viewDivider = null;
  }
}
