/*
 * Binds five views of IncreasedCustomerActivity's layout into its fields and later clears them.
 * The one-argument constructor searches the activity window's decor view, so the content view must
 * already be set when it runs. The two-argument constructor finds each id under the given source,
 * and ButterKnife's required lookup throws if a view is missing or has another type. unbind()
 * nulls the same five fields and may run only once per binding.
 */
package com.torneza.newlink.manager.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.ui.manager.RouteAgentFilterBlockView;
import com.torneza.newlink.libcore.view.filterbar.FilterBarLayout;

public class IncreasedCustomerActivity_ViewBinding implements Unbinder {
    private IncreasedCustomerActivity target;

    public IncreasedCustomerActivity_ViewBinding(IncreasedCustomerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IncreasedCustomerActivity_ViewBinding(IncreasedCustomerActivity target, View source) {
        this.target = target;

        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", LinearLayout.class);
        target.mFilterBarLayout = Utils.findRequiredViewAsType(source, R.id.filterbar_layout, "field 'mFilterBarLayout'", FilterBarLayout.class);
        target.mViewAgentPanel = Utils.findRequiredViewAsType(source, R.id.view_agent_panel, "field 'mViewAgentPanel'", RouteAgentFilterBlockView.class);
        target.mLvFilter = Utils.findRequiredViewAsType(source, R.id.lv_filter, "field 'mLvFilter'", ListView.class);
        target.mFlPanel = Utils.findRequiredViewAsType(source, R.id.fl_panel, "field 'mFlPanel'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        IncreasedCustomerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the binding's own reference first is what makes a second unbind() call hit the
        // exception above.
        this.target = null;

        target.btnBack = null;
        target.mFilterBarLayout = null;
        target.mViewAgentPanel = null;
        target.mLvFilter = null;
        target.mFlPanel = null;
    }
}
