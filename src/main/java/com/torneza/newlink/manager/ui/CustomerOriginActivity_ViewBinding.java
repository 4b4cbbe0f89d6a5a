/*
 * Connects CustomerOriginActivity's annotated fields to its layout views and wires the back
 * button. The constructor looks up each required view by ID under the given root view, casts it to
 * the field's type and assigns it into the activity. The back button gets a debouncing listener
 * that calls the activity's onClick. unbind nulls every field and detaches that listener, and it
 * may run only once. The two PieChart fields are not set here.
 */
package com.torneza.newlink.manager.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.SpreadListView;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.StateView;

public class CustomerOriginActivity_ViewBinding implements Unbinder {
    private CustomerOriginActivity target;

    private View btnBackView;

    public CustomerOriginActivity_ViewBinding(CustomerOriginActivity target) {
        // With no root given, the window's decor view is searched, so every ID in the content
        // layout is reachable.
        this(target, target.getWindow().getDecorView());
    }

    public CustomerOriginActivity_ViewBinding(final CustomerOriginActivity target, View source) {
        this.target = target;

        View view;
        target.mInternalLinear = Utils.findRequiredViewAsType(source, R.id.internal_linear, "field 'mInternalLinear'", LinearLayout.class);
        target.mOuterLinear = Utils.findRequiredViewAsType(source, R.id.outer_linear, "field 'mOuterLinear'", LinearLayout.class);
        // The back button view is kept in btnBackView so unbind can remove its listener later.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", LinearLayout.class);
        btnBackView = view;
        // The debouncing listener filters out rapid repeated taps before calling the activity's
        // onClick, which finishes the screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
        target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", ManagerHeadView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        target.moreLayout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'moreLayout'", LinearLayout.class);
        target.chartLayout = Utils.findRequiredViewAsType(source, R.id.chart_layout, "field 'chartLayout'", LinearLayout.class);
        target.legendListView = Utils.findRequiredViewAsType(source, R.id.legend_list, "field 'legendListView'", SpreadListView.class);
        target.mTvAllIncreaseValid = Utils.findRequiredViewAsType(source, R.id.tv_all_increase_valid, "field 'mTvAllIncreaseValid'", CommonTextView.class);
        target.mTvCustomerRepeat = Utils.findRequiredViewAsType(source, R.id.tv_customer_repeat, "field 'mTvCustomerRepeat'", CommonTextView.class);
        target.mLegendListInternal = Utils.findRequiredViewAsType(source, R.id.legend_list_internal, "field 'mLegendListInternal'", SpreadListView.class);
    }

    @Override
    public void unbind() {
        CustomerOriginActivity target = this.target;
        // target is set to null below, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInternalLinear = null;
        target.mOuterLinear = null;
        target.btnBack = null;
        target.stateView = null;
        target.mHeaderView = null;
        target.titleLayout = null;
        target.moreLayout = null;
        target.chartLayout = null;
        target.legendListView = null;
        target.mTvAllIncreaseValid = null;
        target.mTvCustomerRepeat = null;
        target.mLegendListInternal = null;

        // Removing the listener drops its reference to the activity, which the anonymous listener
        // captured.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
