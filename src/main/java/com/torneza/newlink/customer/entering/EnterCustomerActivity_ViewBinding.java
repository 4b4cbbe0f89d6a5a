/*
 * Assigns EnterCustomerActivity's ScrollView, content container and StateView from a root view and
 * routes the back and submit buttons to its onClick through debouncing listeners. unbind clears
 * those fields and listeners, and it may run only once.
 */
package com.torneza.newlink.customer.entering;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.StateView;

public class EnterCustomerActivity_ViewBinding implements Unbinder {
  private EnterCustomerActivity target;

  private View view7f0b0093;

  private View view7f0b00b8;

  public EnterCustomerActivity_ViewBinding(EnterCustomerActivity target) {
    // The decor view serves as the root, so the activity's layout must already be set, which
    // onSafeCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public EnterCustomerActivity_ViewBinding(final EnterCustomerActivity target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.mContentContainer = Utils.findRequiredView(source, R.id.content_container, "field 'mContentContainer'");
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", StateView.class);
    // Each button view is kept in a field so unbind can remove its listener. The debouncing
    // listener filters rapid repeat taps, which keeps a double tap from starting submit twice.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view7f0b0093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view7f0b00b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EnterCustomerActivity target = this.target;
    // A second unbind throws, because the target reference was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.mContentContainer = null;
    target.mStateView = null;

    view7f0b0093.setOnClickListener(null);
    view7f0b0093 = null;
    view7f0b00b8.setOnClickListener(null);
    view7f0b00b8 = null;
  }
}
