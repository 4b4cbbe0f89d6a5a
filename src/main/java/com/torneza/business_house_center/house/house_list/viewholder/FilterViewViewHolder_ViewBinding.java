/*
 * Links FilterViewViewHolder's houseListFilterView field to the view with that id inside the row's
 * root view, and clears the field again on unbind.
 */
package com.torneza.business_house_center.house.house_list.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.business_house_center.R;
import com.torneza.newlink.house.house_list.view.HouseListFilterView;

public class FilterViewViewHolder_ViewBinding implements Unbinder {
    private FilterViewViewHolder target;

    public FilterViewViewHolder_ViewBinding(FilterViewViewHolder target, View source) {
        this.target = target;

        target.houseListFilterView = Utils.findRequiredViewAsType(source, R.id.houseListFilterView, "field 'houseListFilterView'", HouseListFilterView.class);
    }

    @Override
    public void unbind() {
        FilterViewViewHolder target = this.target;
        // Unbind can run only once: the first call sets target to null, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.houseListFilterView = null;
    }
}
