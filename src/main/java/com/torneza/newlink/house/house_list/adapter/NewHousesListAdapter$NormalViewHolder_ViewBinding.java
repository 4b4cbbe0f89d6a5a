/*
 * Binds NormalViewHolder's card view and unfollow layout by id under the row's root view, and
 * releases both in unbind. A missing or wrongly typed view makes construction throw with the field
 * name given.
 */
package com.torneza.newlink.house.house_list.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_list.view.NormalHouseCardView;

public class NewHousesListAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind.
   */
  private NewHousesListAdapter.NormalViewHolder target;

  public NewHousesListAdapter$NormalViewHolder_ViewBinding(NewHousesListAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    target.mHouseCardView = Utils.findRequiredViewAsType(source, R.id.cv_house_cardview, "field 'mHouseCardView'", NormalHouseCardView.class);
    target.mUnFllowLayout = Utils.findRequiredViewAsType(source, R.id.ll_unfollow_layout, "field 'mUnFllowLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewHousesListAdapter.NormalViewHolder target = this.target;
    // Guards against releasing the same holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHouseCardView = null;
    target.mUnFllowLayout = null;
  }
}
