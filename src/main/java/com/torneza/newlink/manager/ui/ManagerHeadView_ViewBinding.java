/*
 * Binds ManagerHeadView's time, right and left texts and its divider to the matching fields, and
 * clears them again. The one-argument constructor uses the view itself as the search root, so it
 * must run after the layout is inflated. The divider is bound as a plain View; the other three
 * must be CommonTextView. unbind() works only once.
 */
package com.torneza.newlink.manager.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class ManagerHeadView_ViewBinding implements Unbinder {
    private ManagerHeadView target;

    public ManagerHeadView_ViewBinding(ManagerHeadView target) {
        this(target, target);
    }

    public ManagerHeadView_ViewBinding(ManagerHeadView target, View source) {
        this.target = target;

        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", CommonTextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", CommonTextView.class);
        target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", CommonTextView.class);
    }

    @Override
    public void unbind() {
        ManagerHeadView target = this.target;
        // The first unbind() nulls target, so a repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTime = null;
        target.mTvRight = null;
        target.mDivider = null;
        target.mTvLeft = null;
    }
}
