/*
 * Binds MyContactActivity's views in the ButterKnife style. The constructor finds each bound view
 * by id under the given root, assigns it to the activity's field, and wires btn_back to
 * onClickBack; unbind clears all of this again. findRequiredViewAsType throws when a view is
 * missing or has another type, so the layout must contain every id used here.
 */
package com.torneza.newlink.ui.customer.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.SearchView;
import com.torneza.newlink.libcore.view.indexview.IndexView;
import com.cydetec.common.ui.view.StateView;

public class MyContactActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws IllegalStateException.
   */
  private MyContactActivity target;

  private View btnBack;

  @UiThread
  public MyContactActivity_ViewBinding(MyContactActivity target) {
    // This form searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyContactActivity_ViewBinding(final MyContactActivity target, View source) {
    this.target = target;

    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
    target.mLvContact = Utils.findRequiredViewAsType(source, R.id.lv_contact, "field 'mLvContact'", ListView.class);
    target.mIndexView = Utils.findRequiredViewAsType(source, R.id.index_view, "field 'mIndexView'", IndexView.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", StateView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
    btnBack = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    // The debouncing listener turns a quick burst of clicks into a single call.
    btnBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above catches any repeated call.
    this.target = null;

    target.mSearchView = null;
    target.mLvContact = null;
    target.mIndexView = null;
    target.mStateView = null;
    target.mContainer = null;

    // Removing the listener drops the view's reference to the activity.
    btnBack.setOnClickListener(null);
    btnBack = null;
  }
}
