/*
 * Wires NewVisitActivity's views. It finds the filter view and the right bar button by id, and
 * attaches a back-button listener that calls clickBtnBack. The one-argument constructor searches
 * the window's decor view. unbind clears the fields and the listener, and it may run only once.
 */
package com.torneza.newlink.manager.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.ui.manager.RouteAgentFilterBlockView;

public class NewVisitActivity_ViewBinding implements Unbinder {
  private NewVisitActivity target;

  /**
   * Kept so that unbind can detach the back button's listener.
   */
  private View view7f0b0093;

  public NewVisitActivity_ViewBinding(NewVisitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewVisitActivity_ViewBinding(final NewVisitActivity target, View source) {
    this.target = target;

    View view;
    target.filterView = Utils.findRequiredViewAsType(source, R.id.filter_view, "field 'filterView'", RouteAgentFilterBlockView.class);
    target.btnFilter = Utils.findRequiredView(source, R.id.tv_bar_right, "field 'btnFilter'");
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBtnBack'");
    view7f0b0093 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls clickBtnBack only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnBack();
      }
    });
  }

  @Override
  public void unbind() {
    NewVisitActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterView = null;
    target.btnFilter = null;

    view7f0b0093.setOnClickListener(null);
    view7f0b0093 = null;
  }
}
