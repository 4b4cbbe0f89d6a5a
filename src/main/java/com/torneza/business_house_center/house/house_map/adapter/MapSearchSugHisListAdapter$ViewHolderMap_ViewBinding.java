/*
 * Binds the four text views and the divider of a MapSearchSugHisListAdapter.ViewHolderMap to views
 * found in a row through ButterKnife, and clears them again on unbind.
 */
package com.torneza.business_house_center.house.house_map.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.business_house_center.R;

public class MapSearchSugHisListAdapter$ViewHolderMap_ViewBinding implements Unbinder{
  private MapSearchSugHisListAdapter.ViewHolderMap target;

  public MapSearchSugHisListAdapter$ViewHolderMap_ViewBinding(MapSearchSugHisListAdapter.ViewHolderMap target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or the view has the wrong type, so a row
    // layout missing any of these ids fails here.
    target.tvSearchName = Utils.findRequiredViewAsType(source, R.id.tv_search_name, "field 'tvSearchName'", TextView.class);
    target.tvSearchAlias = Utils.findRequiredViewAsType(source, R.id.tv_search_alias, "field 'tvSearchAlias'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    MapSearchSugHisListAdapter.ViewHolderMap target = this.target;
    // A second unbind is an error: the target is nulled on the first call, so this check throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchName = null;
    target.tvSearchAlias = null;
    target.tvArea = null;
    target.tvRight = null;
    target.divider = null;
  }
}
