/*
 * Fills the fragment's list and state-layout fields from its inflated view and clears them again
 * on unbind. There is no click wiring here and no decor-view constructor, so the fragment must
 * pass its own root view.
 */
package com.torneza.business_house_center.house.house_map;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.business_house_center.R;
import com.torneza.newlink.libbase.view.StateLayout;

public class MapHouseSearchSugFragment_ViewBinding implements Unbinder {
  private MapHouseSearchSugFragment target;

  public MapHouseSearchSugFragment_ViewBinding(MapHouseSearchSugFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_search_result, "field 'mListView'", ListView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  public void unbind() {
    MapHouseSearchSugFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.stateLayout = null;
  }
}
