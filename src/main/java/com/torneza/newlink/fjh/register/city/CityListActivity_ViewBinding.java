/*
 * Binds CityListActivity's list, index view and back button onto the activity's views, and undoes
 * that binding in unbind.
 */
package com.torneza.newlink.fjh.register.city;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.indexview.IndexView;

public class CityListActivity_ViewBinding implements Unbinder {
    private CityListActivity target;

    /**
     * Kept so unbind can remove the click listener from the back button.
     */
    private View view7f0b0093;

    public CityListActivity_ViewBinding(CityListActivity target) {
        // The decor view is the root searched for the bound ids.
        this(target, target.getWindow().getDecorView());
    }

    public CityListActivity_ViewBinding(final CityListActivity target, View source) {
        this.target = target;

        View view;
        target.mLvCityList = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'mLvCityList'", ListView.class);
        target.mIndexView = Utils.findRequiredViewAsType(source, R.id.index_view, "field 'mIndexView'", IndexView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
        view7f0b0093 = view;
        // The debouncing listener drops rapid repeat clicks, so onBack is not called twice for one
        // tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBack(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        CityListActivity target = this.target;
        // A second unbind fails here because the target was cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLvCityList = null;
        target.mIndexView = null;

        view7f0b0093.setOnClickListener(null);
        view7f0b0093 = null;
    }
}
