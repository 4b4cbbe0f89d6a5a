/*
 * Fills a PerformanceFinishedAdapter.ViewHolder's five view fields by looking each id up in the
 * given row view and casting it to the expected type, then clears them again on unbind. The binder
 * holds its target until unbind runs, so unbind can succeed only once.
 */
package com.torneza.newlink.agent.performance.my_performance.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.fulllist.FullListView;

public class PerformanceFinishedAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PerformanceFinishedAdapter.ViewHolder target;

    /**
     * Each lookup is required: a missing id or a view of another type makes this constructor fail,
     * and the message names the field.
     */
    public PerformanceFinishedAdapter$ViewHolder_ViewBinding(PerformanceFinishedAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTvFinishedYear = Utils.findRequiredViewAsType(source, R.id.tv_finished_year, "field 'mTvFinishedYear'", TextView.class);
        target.mTvFinishedPerformance = Utils.findRequiredViewAsType(source, R.id.tv_finished_performance, "field 'mTvFinishedPerformance'", TextView.class);
        target.mTvFinishedOpen = Utils.findRequiredViewAsType(source, R.id.tv_finished_open, "field 'mTvFinishedOpen'", TextView.class);
        target.mMonthLayout = Utils.findRequiredViewAsType(source, R.id.month_layout, "field 'mMonthLayout'", LinearLayout.class);
        target.mMonthListView = Utils.findRequiredViewAsType(source, R.id.month_listview, "field 'mMonthListView'", FullListView.class);
    }

    @Override
    public void unbind() {
        PerformanceFinishedAdapter.ViewHolder target = this.target;
        // A second call finds target already null and throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvFinishedYear = null;
        target.mTvFinishedPerformance = null;
        target.mTvFinishedOpen = null;
        target.mMonthLayout = null;
        target.mMonthListView = null;
    }
}
