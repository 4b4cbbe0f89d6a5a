/*
 * Connects DynamicSaleItemView's five annotated fields to views found by id under a source view,
 * and clears them again on unbind. The one-argument constructor uses the item view itself as the
 * source, which matches the view's ButterKnife.bind(this) call.
 */
package com.torneza.newlink.house.sale;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.SpreadGridView;
import com.cydetec.common.ui.view.CommonTextView;

public class DynamicSaleItemView_ViewBinding implements Unbinder {
  private DynamicSaleItemView target;

  public DynamicSaleItemView_ViewBinding(DynamicSaleItemView target) {
    this(target, target);
  }

  public DynamicSaleItemView_ViewBinding(DynamicSaleItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.mFloorSpace = Utils.findRequiredViewAsType(source, R.id.floor_space, "field 'mFloorSpace'", LinearLayout.class);
    target.mUnitTitleLayout = Utils.findRequiredViewAsType(source, R.id.unit_title_layout, "field 'mUnitTitleLayout'", LinearLayout.class);
    target.mUnitTitle = Utils.findRequiredViewAsType(source, R.id.unit_title, "field 'mUnitTitle'", CommonTextView.class);
    target.mFloorTitle = Utils.findRequiredViewAsType(source, R.id.floor_title, "field 'mFloorTitle'", CommonTextView.class);
    target.mRoomContainer = Utils.findRequiredViewAsType(source, R.id.room_container, "field 'mRoomContainer'", SpreadGridView.class);
  }

  @Override
  public void unbind() {
    DynamicSaleItemView target = this.target;
    // Unbinding works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFloorSpace = null;
    target.mUnitTitleLayout = null;
    target.mUnitTitle = null;
    target.mFloorTitle = null;
    target.mRoomContainer = null;
  }
}
