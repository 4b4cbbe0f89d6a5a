/*
 * Fills a PerfromanceRejectDialogAdapter.ViewHolder's text and icon fields by id from a row view
 * and clears them on unbind. A missing or mistyped view fails at construction, and unbinding twice
 * throws.
 */
package com.torneza.newlink.agent.performance.my_performance.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class PerfromanceRejectDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PerfromanceRejectDialogAdapter.ViewHolder target;

    public PerfromanceRejectDialogAdapter$ViewHolder_ViewBinding(PerfromanceRejectDialogAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", CommonTextView.class);
        target.mIvPerformance = Utils.findRequiredViewAsType(source, R.id.iv_performance, "field 'mIvPerformance'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local first so the field can be nulled before the views are cleared.
        PerfromanceRejectDialogAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvResult = null;
        target.mIvPerformance = null;
    }
}
