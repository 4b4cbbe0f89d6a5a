/*
 * Fills the five view fields of SubscribeNewsListActivity from its window and clears them on
 * unbind, which may run only once.
 */
package com.torneza.newlink.operation.ui.subscribenews;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class SubscribeNewsListActivity_ViewBinding implements Unbinder {
    private SubscribeNewsListActivity target;

    public SubscribeNewsListActivity_ViewBinding(SubscribeNewsListActivity target) {
        // The decor view is the lookup root, so this runs after setContentView has inflated the
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public SubscribeNewsListActivity_ViewBinding(SubscribeNewsListActivity target, View source) {
        this.target = target;

        // The back button is bound as a plain View, so this lookup needs no type check.
        target.mBtnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack'");
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", CommonTextView.class);
        target.mTvMy = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'mTvMy'", CommonTextView.class);
        target.mIncreasedLayout = Utils.findRequiredViewAsType(source, R.id.increased_like_layout, "field 'mIncreasedLayout'", FrameLayout.class);
        target.mTvIncreasedLike = Utils.findRequiredViewAsType(source, R.id.tv_increased_like, "field 'mTvIncreasedLike'", CommonTextView.class);
    }

    @Override
    public void unbind() {
        // The field is cleared before the views, so a second unbind finds null and throws.
        SubscribeNewsListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnBack = null;
        target.mTvTitle = null;
        target.mTvMy = null;
        target.mIncreasedLayout = null;
        target.mTvIncreasedLike = null;
    }
}
