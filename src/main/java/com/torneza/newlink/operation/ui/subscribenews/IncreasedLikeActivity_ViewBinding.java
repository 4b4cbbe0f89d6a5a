/*
 * Binds IncreasedLikeActivity's back button by id from the window's decor view, throwing if it is
 * absent; unbind clears it and throws on a second call.
 */
package com.torneza.newlink.operation.ui.subscribenews;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class IncreasedLikeActivity_ViewBinding implements Unbinder {
    private IncreasedLikeActivity target;

    public IncreasedLikeActivity_ViewBinding(IncreasedLikeActivity target) {
        // The lookup starts at the decor view, so the layout must be set before this binder is
        // created.
        this(target, target.getWindow().getDecorView());
    }

    public IncreasedLikeActivity_ViewBinding(IncreasedLikeActivity target, View source) {
        this.target = target;

        target.mBtnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack'");
    }

    @Override
    public void unbind() {
        IncreasedLikeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnBack = null;
    }
}
