/*
 * Assigns the fragment's list and state-layout fields from the inflated view and nulls them on
 * unbind; no click handlers are attached. A second unbind throws IllegalStateException, because
 * the first one nulls target.
 */
package com.torneza.newlink.house.house_map;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.view.StateLayout;

public class MapHouseSearchSugFragment_ViewBinding implements Unbinder {
    private MapHouseSearchSugFragment target;

    public MapHouseSearchSugFragment_ViewBinding(MapHouseSearchSugFragment target, View source) {
        this.target = target;
        // Throws when lv_search_result is absent or is not a ListView, naming mListView in the
        // message.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_search_result, "field 'mListView'", ListView.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    }

    @Override
    public void unbind() {
        MapHouseSearchSugFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mListView = null;
        target.stateLayout = null;
    }
}
