/*
 * Binds the activity's five bar and tab views from a source view by their ids, throwing if any
 * required view is missing or has the wrong type. The one-argument constructor uses the window's
 * decor view as that source. unbind nulls the same fields and works once only.
 */
package com.torneza.newlink.house.album;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class NewHouseSelectPicActivity_ViewBinding implements Unbinder {
    private NewHouseSelectPicActivity target;

    public NewHouseSelectPicActivity_ViewBinding(NewHouseSelectPicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewHouseSelectPicActivity_ViewBinding(NewHouseSelectPicActivity target, View source) {
        this.target = target;

        target.mBtnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack'");
        target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.tv_bar_left, "field 'mBtnLeft'", CommonTextView.class);
        target.mBarBack = Utils.findRequiredView(source, R.id.img_bar_back, "field 'mBarBack'");
        target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'mBtnSave'", CommonTextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_2, "field 'mTabLayout'", SlidingTabLayout.class);
    }

    @Override
    public void unbind() {
        NewHouseSelectPicActivity target = this.target;
        // target is cleared after this check, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnBack = null;
        target.mBtnLeft = null;
        target.mBarBack = null;
        target.mBtnSave = null;
        target.mTabLayout = null;
    }
}
