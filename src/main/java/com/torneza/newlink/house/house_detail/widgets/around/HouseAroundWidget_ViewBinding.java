/*
 * Binds the three views that HouseAroundWidget fills at runtime, the category title list, the map
 * container and the side list, and lets them be released. Each view is looked up by id in the
 * source view with its expected type. unbind clears all three fields and throws if called again.
 */
package com.torneza.newlink.house.house_detail.widgets.around;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class HouseAroundWidget_ViewBinding implements Unbinder {
    private HouseAroundWidget target;

    public HouseAroundWidget_ViewBinding(HouseAroundWidget target) {
        // This form uses the widget itself as the source view, so all three ids must be inside the
        // widget's own view tree.
        this(target, target);
    }

    public HouseAroundWidget_ViewBinding(HouseAroundWidget target, View source) {
        this.target = target;

        target.mTitleRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_title_list, "field 'mTitleRecyclerView'", RecyclerView.class);
        target.mMapLayout = Utils.findRequiredViewAsType(source, R.id.fl_map_layout, "field 'mMapLayout'", FrameLayout.class);
        target.mInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_around_info_layout, "field 'mInfoLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HouseAroundWidget target = this.target;
        // Setting target to null before clearing the fields makes any later unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleRecyclerView = null;
        target.mMapLayout = null;
        target.mInfoLayout = null;
    }
}
