/*
 * Binds ChooseHuxingActivity's list field to its ListView and nulls it on unbind, which throws if
 * called twice.
 */
package com.torneza.newlink.customer.entering.huxing;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class ChooseHuxingActivity_ViewBinding implements Unbinder {
  private ChooseHuxingActivity target;

  public ChooseHuxingActivity_ViewBinding(ChooseHuxingActivity target) {
    // When no source view is given, the lookup uses the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseHuxingActivity_ViewBinding(ChooseHuxingActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not a ListView.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  public void unbind() {
    ChooseHuxingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
