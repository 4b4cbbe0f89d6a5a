/*
 * Assigns MapHouseSearchSugFragment's list and state-layout fields from a given root view and
 * clears them on unbind; it installs no listeners.
 */
package com.torneza.newlink.ui.house.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.view.StateLayout;

public class MapHouseSearchSugFragment_ViewBinding implements Unbinder {
  private MapHouseSearchSugFragment target;

  @UiThread
  public MapHouseSearchSugFragment_ViewBinding(MapHouseSearchSugFragment target, View source) {
    this.target = target;

    // Each required lookup fails the bind if the id is missing or the view has another type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_search_result, "field 'mListView'", ListView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapHouseSearchSugFragment target = this.target;
    // Clearing target first makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.stateLayout = null;
  }
}
