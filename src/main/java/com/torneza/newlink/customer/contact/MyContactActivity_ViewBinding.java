/*
 * Binds MyContactActivity's annotated view fields to the views with their ids and wires the back
 * button to onClickBack; unbind undoes both. The single-argument constructor binds against the
 * activity's window decor view.
 */
package com.torneza.newlink.customer.contact;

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
  private MyContactActivity target;

  /**
   * Kept only so unbind can remove the click listener from the back button.
   */
  private View view2131427475;

  public MyContactActivity_ViewBinding(MyContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyContactActivity_ViewBinding(final MyContactActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when its id is missing or the view has another type, and names
    // the field in the message.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
    target.mLvContact = Utils.findRequiredViewAsType(source, R.id.lv_contact, "field 'mLvContact'", ListView.class);
    target.mIndexView = Utils.findRequiredViewAsType(source, R.id.index_view, "field 'mIndexView'", IndexView.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", StateView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    view2131427475 = view;
    // The debouncing listener ignores rapid repeat clicks, so the back action runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    MyContactActivity target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mLvContact = null;
    target.mIndexView = null;
    target.mStateView = null;
    target.mContainer = null;

    view2131427475.setOnClickListener(null);
    view2131427475 = null;
  }
}
