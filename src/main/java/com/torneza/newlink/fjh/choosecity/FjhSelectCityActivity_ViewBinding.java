/*
 * Finds the five views of FjhSelectCityActivity by id under a root view and stores them in its
 * fields; unbind sets those fields back to null. The binding keeps the target only until unbind,
 * and a second unbind throws.
 */
package com.torneza.newlink.fjh.choosecity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.SearchView;
import com.torneza.newlink.libcore.view.indexview.IndexView;

public class FjhSelectCityActivity_ViewBinding implements Unbinder {
    private FjhSelectCityActivity target;

    public FjhSelectCityActivity_ViewBinding(FjhSelectCityActivity target) {
        // Uses the window's decor view as the root to search for the views.
        this(target, target.getWindow().getDecorView());
    }

    public FjhSelectCityActivity_ViewBinding(FjhSelectCityActivity target, View source) {
        this.target = target;

        // Each lookup fails when the id is missing or the view is not of the given type; the
        // quoted text names the field in that error.
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
        target.flSearch = Utils.findRequiredViewAsType(source, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
        target.indexView = Utils.findRequiredViewAsType(source, R.id.index_view, "field 'indexView'", IndexView.class);
        target.lvCity = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'lvCity'", ListView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        FjhSelectCityActivity target = this.target;
        // Target is nulled first, so calling unbind twice throws IllegalStateException instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchView = null;
        target.flSearch = null;
        target.indexView = null;
        target.lvCity = null;
        target.container = null;
    }
}
