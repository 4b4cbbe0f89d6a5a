/*
 * Binds the TabWidget inside a HouseTabWidget to its tabWidget field and clears that field on
 * unbind.
 */
package com.torneza.newlink.house.house_detail.widgets.tabview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class HouseTabWidget_ViewBinding implements Unbinder {
  private HouseTabWidget target;

  /**
   * Searches for the view inside the widget itself.
   */
  public HouseTabWidget_ViewBinding(HouseTabWidget target) {
    this(target, target);
  }

  public HouseTabWidget_ViewBinding(HouseTabWidget target, View source) {
    this.target = target;

    // Throws if tab_widget is missing or is not a TabWidget.
    target.tabWidget = Utils.findRequiredViewAsType(source, R.id.tab_widget, "field 'tabWidget'", TabWidget.class);
  }

  @Override
  public void unbind() {
    HouseTabWidget target = this.target;
    // Unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabWidget = null;
  }
}
