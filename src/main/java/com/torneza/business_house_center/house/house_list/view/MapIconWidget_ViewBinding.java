/*
 * Generated binder that fills MapIconWidget's iv_map from a view tree and clears it again on
 * unbind. A binder can be unbound only once.
 */
package com.torneza.business_house_center.house.house_list.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.business_house_center.R;

public class MapIconWidget_ViewBinding implements Unbinder {
    private MapIconWidget target;

    public MapIconWidget_ViewBinding(MapIconWidget target) {
        // The widget itself serves as the view tree to search, since its layout is inflated into
        // it.
        this(target, target);
    }

    public MapIconWidget_ViewBinding(MapIconWidget target, View source) {
        this.target = target;

        // findRequiredView fails with the field description when the id is absent, rather than
        // leaving the field null.
        target.iv_map = Utils.findRequiredView(source, R.id.iv_map, "field 'iv_map'");
    }

    @Override
    public void unbind() {
        MapIconWidget target = this.target;
        // The target is nulled before the fields, so a second unbind call always hits this
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_map = null;
    }
}
