/*
 * Binds the label and indicator views of a TabView to its fields and clears them on unbind. The
 * one-argument constructor searches the TabView itself.
 */
package com.torneza.newlink.house.house_detail.widgets.tabview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundFrameLayout;
import com.torneza.newlink.R;

public class TabView_ViewBinding implements Unbinder {
  private TabView target;

  public TabView_ViewBinding(TabView target) {
    this(target, target);
  }

  public TabView_ViewBinding(TabView target, View source) {
    this.target = target;

    // Either lookup throws if its id is missing from the source view or holds another view class.
    target.tv_tab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'tv_tab'", TextView.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RoundFrameLayout.class);
  }

  @Override
  public void unbind() {
    TabView target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tab = null;
    target.bottom = null;
  }
}
