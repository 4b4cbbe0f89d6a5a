/*
 * Binds CityListActivity's list view, index view and back-button click with ButterKnife, and
 * undoes all three in unbind. The one-argument constructor searches the activity's decor view, so
 * the content view must already be set or the required lookups throw.
 */
package com.torneza.newlink.city;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.indexview.IndexView;

public class CityListActivity_ViewBinding implements Unbinder {
  private CityListActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View viewBtnBack;

  public CityListActivity_ViewBinding(CityListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CityListActivity_ViewBinding(final CityListActivity target, View source) {
    this.target = target;

    target.mLvCityList = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'mLvCityList'", ListView.class);
    target.mIndexView = Utils.findRequiredViewAsType(source, R.id.index_view, "field 'mIndexView'", IndexView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    viewBtnBack = view;
    // The debouncing listener drops rapid repeat clicks before calling onBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CityListActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvCityList = null;
    target.mIndexView = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
