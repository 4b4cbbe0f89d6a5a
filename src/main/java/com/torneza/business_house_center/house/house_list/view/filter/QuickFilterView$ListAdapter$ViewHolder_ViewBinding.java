/*
 * Connects a QuickFilterView list item holder to its layout. The constructor looks up five views
 * by id in the item view and stores them in the holder's fields, and unbind clears them again.
 * Butter Knife's findRequiredViewAsType throws if an id is missing or the view has the wrong type,
 * so the layout must contain all five views.
 */
package com.torneza.business_house_center.house.house_list.view.filter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.business_house_center.R;

public class QuickFilterView$ListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private QuickFilterView.ListAdapter.ViewHolder target;

    public QuickFilterView$ListAdapter$ViewHolder_ViewBinding(QuickFilterView.ListAdapter.ViewHolder target, View source) {
        // Kept so that unbind can reach the holder later.
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.mIvBeforeIcon = Utils.findRequiredViewAsType(source, R.id.iv_before_icon, "field 'mIvBeforeIcon'", ImageView.class);
        target.tvNameContainer = Utils.findRequiredViewAsType(source, R.id.tv_name_container, "field 'tvNameContainer'", RelativeLayout.class);
        target.mIvICon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvICon'", ImageView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_content, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        QuickFilterView.ListAdapter.ViewHolder target = this.target;
        // Because target is cleared first, a second unbind call fails here and never touches a
        // released holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.mIvBeforeIcon = null;
        target.tvNameContainer = null;
        target.mIvICon = null;
        target.frameLayout = null;
    }
}
