/*
 * Connects the activity's title-bar button and tab group to its view fields and routes button
 * clicks to onActionClicked through a debouncing listener. unbind clears those fields and the
 * click listener, and a second call to unbind throws because the target reference is already null.
 */
package com.torneza.newlink.customer.dispatch;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.selection.SelectionTabGroup;
import com.cydetec.common.ui.view.CommonTextView;

public class WaitDispatchActivity_ViewBinding implements Unbinder {
  private WaitDispatchActivity target;

  private View mBtnActionView;

  public WaitDispatchActivity_ViewBinding(WaitDispatchActivity target) {
    // Uses the window's decor view as the root in which the views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  public WaitDispatchActivity_ViewBinding(final WaitDispatchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_bar_right, "field 'mBtnAction' and method 'onActionClicked'");
    target.mBtnAction = Utils.castView(view, R.id.tv_bar_right, "field 'mBtnAction'", CommonTextView.class);
    // Kept so unbind can detach the click listener from this view.
    mBtnActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClicked();
      }
    });
    target.mSelectionTabGroup = Utils.findRequiredViewAsType(source, R.id.tab_group, "field 'mSelectionTabGroup'", SelectionTabGroup.class);
  }

  @Override
  public void unbind() {
    WaitDispatchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnAction = null;
    target.mSelectionTabGroup = null;

    mBtnActionView.setOnClickListener(null);
    mBtnActionView = null;
  }
}
