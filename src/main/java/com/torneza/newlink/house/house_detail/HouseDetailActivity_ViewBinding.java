/*
 * Butter Knife binding for HouseDetailActivity. The constructor finds four required views under
 * the root view and writes them into the activity's fields, and unbind sets those fields back to
 * null once.
 */
package com.torneza.newlink.house.house_detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

/**
 * Binds the detail screen's top bar slot, widget container, scroll view and bottom bar slot.
 */
public class HouseDetailActivity_ViewBinding implements Unbinder {
  private HouseDetailActivity target;

  public HouseDetailActivity_ViewBinding(HouseDetailActivity target) {
    // The window's decor view is the root, so an id anywhere in the activity's content is found.
    this(target, target.getWindow().getDecorView());
  }

  public HouseDetailActivity_ViewBinding(HouseDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another view type, so the layout
    // must contain all four views.
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", FrameLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    HouseDetailActivity target = this.target;
    // Calling unbind a second time throws. The binding's reference is cleared before the fields,
    // so the binding no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutBottom = null;
    target.mLayoutTop = null;
    target.container = null;
    target.scrollView = null;
  }
}
