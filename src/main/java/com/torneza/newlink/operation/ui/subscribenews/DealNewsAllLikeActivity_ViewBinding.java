/*
 * ButterKnife binder for DealNewsAllLikeActivity. The constructor assigns the back button, content
 * layout, title text and icon grid by id, failing when any is missing or of another type. unbind
 * sets them to null and can be called only once.
 */
package com.torneza.newlink.operation.ui.subscribenews;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.SpreadGridView;
import com.cydetec.common.ui.view.CommonTextView;

public class DealNewsAllLikeActivity_ViewBinding implements Unbinder {
    private DealNewsAllLikeActivity target;

    public DealNewsAllLikeActivity_ViewBinding(DealNewsAllLikeActivity target) {
        // An activity has no view of its own, so lookups start from the window's decor view, which
        // must already hold the content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public DealNewsAllLikeActivity_ViewBinding(DealNewsAllLikeActivity target, View source) {
        this.target = target;

        // The back button is bound as a plain View, so a view of any type with that id satisfies
        // the lookup.
        target.mBtnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack'");
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContent'", LinearLayout.class);
        target.mAllLikeTitle = Utils.findRequiredViewAsType(source, R.id.all_like_title, "field 'mAllLikeTitle'", CommonTextView.class);
        target.mIconGrid = Utils.findRequiredViewAsType(source, R.id.icon_grid, "field 'mIconGrid'", SpreadGridView.class);
    }

    @Override
    public void unbind() {
        DealNewsAllLikeActivity target = this.target;
        // Calling unbind a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnBack = null;
        target.mContent = null;
        target.mAllLikeTitle = null;
        target.mIconGrid = null;
    }
}
