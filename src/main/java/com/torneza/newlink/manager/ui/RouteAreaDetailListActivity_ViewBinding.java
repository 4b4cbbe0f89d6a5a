/*
 * Wires RouteAreaDetailListActivity's annotated views and its back-button click to views found
 * under a root view, and releases them on unbind. The one-argument constructor uses the window's
 * decor view as that root. Each required lookup fails with an error naming the field or method
 * when the view is missing. The back button's listener ignores rapid repeat clicks and calls
 * clickBack.
 */
package com.torneza.newlink.manager.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.SortBarLayout;
import com.torneza.newlink.libcore.view.fulllist.FullListView;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.StateView;

public class RouteAreaDetailListActivity_ViewBinding implements Unbinder {
  private RouteAreaDetailListActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View view7f0b0093;

  public RouteAreaDetailListActivity_ViewBinding(RouteAreaDetailListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RouteAreaDetailListActivity_ViewBinding(final RouteAreaDetailListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", CommonTextView.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", StateView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", FullListView.class);
    target.mSortView = Utils.findRequiredViewAsType(source, R.id.sort_view, "field 'mSortView'", SortBarLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    view7f0b0093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    RouteAreaDetailListActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.mStateView = null;
    target.mListView = null;
    target.mSortView = null;

    view7f0b0093.setOnClickListener(null);
    view7f0b0093 = null;
  }
}
