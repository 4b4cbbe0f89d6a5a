/*
 * Attaches the activity's views and back-button click. The constructor finds the filter button and
 * the filter block by id and stores them in the activity's fields. It also gives the back button a
 * debouncing listener that calls clickBtnBack. unbind reverses all of this and may run only once;
 * a second call throws IllegalStateException.
 */
package com.torneza.newlink.manager.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.ui.manager.RouteAgentFilterBlockView;
import com.cydetec.common.ui.view.CommonTextView;

public class SubscribeListActivity_ViewBinding implements Unbinder {
    private SubscribeListActivity target;

    /**
     * Back-button view, kept so unbind can detach its listener.
     */
    private View view2131427475;

    public SubscribeListActivity_ViewBinding(SubscribeListActivity target) {
        // Uses the window's decor view as the root in which ids are looked up.
        this(target, target.getWindow().getDecorView());
    }

    public SubscribeListActivity_ViewBinding(final SubscribeListActivity target, View source) {
        this.target = target;

        View view;
        target.mBtnFilter = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'mBtnFilter'", CommonTextView.class);
        target.mFilterView = Utils.findRequiredViewAsType(source, R.id.filter_view, "field 'mFilterView'", RouteAgentFilterBlockView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBtnBack'");
        view2131427475 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtnBack();
            }
        });
    }

    @Override
    public void unbind() {
        SubscribeListActivity target = this.target;
        // target is nulled on the first unbind, so this marks a repeated call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnFilter = null;
        target.mFilterView = null;

        view2131427475.setOnClickListener(null);
        view2131427475 = null;
    }
}
