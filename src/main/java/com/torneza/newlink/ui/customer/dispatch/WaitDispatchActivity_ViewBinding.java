/*
 * Binds WaitDispatchActivity's views to its fields and routes taps on tv_bar_right to
 * onActionClicked through a DebouncingOnClickListener. unbind clears both fields and removes that
 * listener. A second unbind throws IllegalStateException, because the target is already null.
 */
package com.torneza.newlink.ui.customer.dispatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.selection.SelectionTabGroup;
import com.cydetec.common.ui.view.CommonTextView;

public class WaitDispatchActivity_ViewBinding implements Unbinder {
  private WaitDispatchActivity target;

  /**
   * Keeps the clicked view so unbind can remove its listener after the target's fields are
   * cleared.
   */
  private View view2131493936;

  @UiThread
  public WaitDispatchActivity_ViewBinding(WaitDispatchActivity target) {
    // Uses the window's decor view as the root to search, so the activity's content must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitDispatchActivity_ViewBinding(final WaitDispatchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_bar_right, "field 'mBtnAction' and method 'onActionClicked'");
    target.mBtnAction = Utils.castView(view, R.id.tv_bar_right, "field 'mBtnAction'", CommonTextView.class);
    view2131493936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClicked();
      }
    });
    target.mSelectionTabGroup = Utils.findRequiredViewAsType(source, R.id.tab_group, "field 'mSelectionTabGroup'", SelectionTabGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitDispatchActivity target = this.target;
    // A null target means unbind already ran; throwing stops the listener from being cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnAction = null;
    target.mSelectionTabGroup = null;

    view2131493936.setOnClickListener(null);
    view2131493936 = null;
  }
}
