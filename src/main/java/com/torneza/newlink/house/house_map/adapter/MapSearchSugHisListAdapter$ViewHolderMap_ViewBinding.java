/*
 * Wires a MapSearchSugHisListAdapter.ViewHolderMap to its layout. The constructor looks up five
 * views in source and stores them in the holder's fields. unbind later clears those fields and
 * drops the holder reference.
 */
package com.torneza.newlink.house.house_map.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class MapSearchSugHisListAdapter$ViewHolderMap_ViewBinding implements Unbinder {
    private MapSearchSugHisListAdapter.ViewHolderMap target;

    public MapSearchSugHisListAdapter$ViewHolderMap_ViewBinding(MapSearchSugHisListAdapter.ViewHolderMap target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing from source or,
        // for the typed lookups, the view has the wrong class.
        target.tvSearchName = Utils.findRequiredViewAsType(source, R.id.tv_search_name, "field 'tvSearchName'", TextView.class);
        target.tvSearchAlias = Utils.findRequiredViewAsType(source, R.id.tv_search_alias, "field 'tvSearchAlias'", TextView.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        MapSearchSugHisListAdapter.ViewHolderMap target = this.target;
        // A second unbind call throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSearchName = null;
        target.tvSearchAlias = null;
        target.tvArea = null;
        target.tvRight = null;
        target.divider = null;
    }
}
