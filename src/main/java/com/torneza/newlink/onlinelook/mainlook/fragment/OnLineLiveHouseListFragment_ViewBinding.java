/*
 * Binds the live house list fragment's search field and clear icon. Clicks on the clear icon and
 * on the add viewing entry go to onViewClicked through DebouncingOnClickListener. Both clickable
 * views are kept in fields so that unbind can detach their listeners. Unbind nulls the fragment's
 * fields, removes the listeners and clears the target; a second call throws IllegalStateException.
 */
package com.torneza.newlink.onlinelook.mainlook.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class OnLineLiveHouseListFragment_ViewBinding implements Unbinder {
  private OnLineLiveHouseListFragment target;

  private View view7f0b026e;

  private View view7f0b03a9;

  public OnLineLiveHouseListFragment_ViewBinding(final OnLineLiveHouseListFragment target,
      View source) {
    this.target = target;

    View view;
    target.et_search_key = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'et_search_key'", EditText.class);
    // The clear icon is looked up once as a plain View to take the listener, then cast to
    // ImageView for the field.
    view = Utils.findRequiredView(source, R.id.img_cancel, "field 'img_cancel' and method 'onViewClicked'");
    target.img_cancel = Utils.castView(view, R.id.img_cancel, "field 'img_cancel'", ImageView.class);
    view7f0b026e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The add entry has no field on the fragment; only its click is bound.
    view = Utils.findRequiredView(source, R.id.ll_go_add_online_look, "method 'onViewClicked'");
    view7f0b03a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OnLineLiveHouseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search_key = null;
    target.img_cancel = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listeners after unbind.
    view7f0b026e.setOnClickListener(null);
    view7f0b026e = null;
    view7f0b03a9.setOnClickListener(null);
    view7f0b03a9 = null;
  }
}
