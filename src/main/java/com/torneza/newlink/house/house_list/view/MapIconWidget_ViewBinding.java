/*
 * Binds the iv_map field of a MapIconWidget by looking the view up by id, and clears it again on
 * unbind.
 */
package com.torneza.newlink.house.house_list.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class MapIconWidget_ViewBinding implements Unbinder {
    private MapIconWidget target;

    @UiThread
    public MapIconWidget_ViewBinding(MapIconWidget target) {
        // The widget itself serves as the root that is searched for iv_map.
        this(target, target);
    }

    @UiThread
    public MapIconWidget_ViewBinding(MapIconWidget target, View source) {
        this.target = target;

        // findRequiredView throws if the layout has no iv_map, naming the field in its message.
        target.iv_map = Utils.findRequiredView(source, R.id.iv_map, "field 'iv_map'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MapIconWidget target = this.target;
        // target is cleared before the field, so a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_map = null;
    }
}
