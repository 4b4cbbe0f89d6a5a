/*
 * Connects ShopCityListActivity's list view and index view to its layout and routes back-button
 * clicks to onBack, and unbind reverses this. The one-argument constructor binds against the
 * window's decor view, so the content view must already be set. Binding fails at once if any
 * required view id is missing from the layout.
 */
package com.torneza.newlink.storemap.city;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.indexview.IndexView;

public class ShopCityListActivity_ViewBinding implements Unbinder {
  private ShopCityListActivity target;

  private View backButtonView;

  public ShopCityListActivity_ViewBinding(ShopCityListActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public ShopCityListActivity_ViewBinding(final ShopCityListActivity target, View source) {
    this.target = target;

    target.mLvCityList = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'mLvCityList'", ListView.class);
    target.mIndexView = Utils.findRequiredViewAsType(source, R.id.index_view, "field 'mIndexView'", IndexView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    backButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one double tap does not call onBack
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ShopCityListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvCityList = null;
    target.mIndexView = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
