/*
 * Binds the room grid of a villa row view by id and clears it on unbind. A second unbind throws.
 */
package com.torneza.newlink.house.sale;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.SpreadGridView;

public class VillaSaleItemView_ViewBinding implements Unbinder {
  private VillaSaleItemView target;

  public VillaSaleItemView_ViewBinding(VillaSaleItemView target) {
    // The row is its own source, since it inflates its layout into itself.
    this(target, target);
  }

  public VillaSaleItemView_ViewBinding(VillaSaleItemView target, View source) {
    this.target = target;

    target.mRoomContainer = Utils.findRequiredViewAsType(source, R.id.room_container, "field 'mRoomContainer'", SpreadGridView.class);
  }

  @Override
  public void unbind() {
    VillaSaleItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoomContainer = null;
  }
}
