/*
 * Fills HotMapHouseSearchListActivity's bound fields from views under the given root and sends
 * clicks on iv_clear to onCancel through a DebouncingOnClickListener. The one-argument constructor
 * uses the window's decor view as root. unbind nulls every field and removes the click listener.
 * It works once; a second call throws IllegalStateException.
 */
package com.torneza.newlink.house.house_map;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class HotMapHouseSearchListActivity_ViewBinding implements Unbinder {
    private HotMapHouseSearchListActivity target;
    private View ivClearView;

    public HotMapHouseSearchListActivity_ViewBinding(HotMapHouseSearchListActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public HotMapHouseSearchListActivity_ViewBinding(HotMapHouseSearchListActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.tvIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tvIcon'", TextView.class);
        target.etSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'etSearchKey'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onCancel'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        // Kept so unbind can still detach the listener after target.ivClear has been nulled.
        ivClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });

        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.mapRlSearchBar = Utils.findRequiredViewAsType(source, R.id.map_rl_search_bar, "field 'mapRlSearchBar'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HotMapHouseSearchListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later unbind hits the check above.
        this.target = null;

        target.tvIcon = null;
        target.etSearchKey = null;
        target.ivClear = null;
        target.tvCancel = null;
        target.mapRlSearchBar = null;

        ivClearView.setOnClickListener(null);
        ivClearView = null;
    }
}
