/*
 * Fills and clears the four view fields of SettlementPerformanceAdapter.ViewHolder for one list
 * row, searching only within the row view passed in.
 */
package com.torneza.newlink.agent.performance.settlement_performance.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class SettlementPerformanceAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SettlementPerformanceAdapter.ViewHolder target;

    public SettlementPerformanceAdapter$ViewHolder_ViewBinding(SettlementPerformanceAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each view is found by id inside that row and cast to the field's type; a missing or
        // mismatched view makes the lookup throw with the quoted field name.
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", CommonTextView.class);
        target.mMiddlePerfrmanceText = Utils.findRequiredViewAsType(source, R.id.middle_perfrmance_text, "field 'mMiddlePerfrmanceText'", CommonTextView.class);
        target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", CommonTextView.class);
        target.mImCountArrow = Utils.findRequiredViewAsType(source, R.id.im_count_arrow, "field 'mImCountArrow'", ImageView.class);
    }

    @Override
    public void unbind() {
        SettlementPerformanceAdapter.ViewHolder target = this.target;
        // A second unbind throws, because the first one has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mName = null;
        target.mMiddlePerfrmanceText = null;
        target.mCount = null;
        target.mImCountArrow = null;
    }
}
