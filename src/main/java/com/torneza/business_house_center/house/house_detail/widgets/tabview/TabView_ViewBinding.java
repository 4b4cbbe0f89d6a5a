/*
 * Binds the tab's label and indicator bar by id into the TabView fields and clears both on unbind.
 * The one-argument constructor searches inside the tab itself, and each required lookup fails if
 * its id is missing.
 */
package com.torneza.business_house_center.house.house_detail.widgets.tabview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundFrameLayout;
import com.torneza.business_house_center.R;

public class TabView_ViewBinding implements Unbinder {
    private TabView target;

    public TabView_ViewBinding(TabView target) {
        this(target, target);
    }

    public TabView_ViewBinding(TabView target, View source) {
        this.target = target;

        target.tv_tab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'tv_tab'", TextView.class);
        target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RoundFrameLayout.class);
    }

    @Override
    public void unbind() {
        TabView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind finds null and throws
        // instead of clearing again.
        this.target = null;

        target.tv_tab = null;
        target.bottom = null;
    }
}
