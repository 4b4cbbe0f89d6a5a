/*
 * Looks up the row's NewHouseView by id when the holder binds, failing if it is missing or
 * mistyped, and clears the reference on unbind.
 */
package com.torneza.newlink.onlinelook.selecthouselist.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.onlinelook.addlook.adapter.house.NewHouseView;

public class SupportSelectHouseListAdapter$SelectHouseViewHolder_ViewBinding implements Unbinder {
  private SupportSelectHouseListAdapter.SelectHouseViewHolder target;

  public SupportSelectHouseListAdapter$SelectHouseViewHolder_ViewBinding(
      SupportSelectHouseListAdapter.SelectHouseViewHolder target, View source) {
    this.target = target;

    target.houseView = Utils.findRequiredViewAsType(source, R.id.select_house_view, "field 'houseView'", NewHouseView.class);
  }

  @Override
  public void unbind() {
    SupportSelectHouseListAdapter.SelectHouseViewHolder target = this.target;
    // Calling unbind twice throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.houseView = null;
  }
}
