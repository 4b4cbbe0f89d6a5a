/*
 * Looks up the tab strip by id and stores it in the widget's field, and clears that field on
 * unbind. The one-argument constructor searches inside the widget itself, and a required lookup
 * fails if the id is missing. A second unbind throws because the stored target was already
 * cleared.
 */
package com.torneza.business_house_center.house.house_detail.widgets.tabview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.business_house_center.R;

public class HouseTabWidget_ViewBinding implements Unbinder {
    private HouseTabWidget target;

    public HouseTabWidget_ViewBinding(HouseTabWidget target) {
        this(target, target);
    }

    public HouseTabWidget_ViewBinding(HouseTabWidget target, View source) {
        this.target = target;

        target.tabWidget = Utils.findRequiredViewAsType(source, R.id.tab_widget, "field 'tabWidget'", TabWidget.class);
    }

    @Override
    public void unbind() {
        HouseTabWidget target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabWidget = null;
    }
}
