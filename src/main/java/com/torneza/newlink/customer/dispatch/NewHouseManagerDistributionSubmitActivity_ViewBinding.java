/*
 * Connects the six views that the submit activity declares with @BindView to the views found by id
 * under a root view, and releases them again. Each lookup is required and typed, so a missing id
 * or a view of another class fails during binding instead of later. unbind clears every field and
 * the stored target; a second call throws because the target is already null.
 */
package com.torneza.newlink.customer.dispatch;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.MyEditText;
import com.cydetec.common.ui.view.CommonTextView;

public class NewHouseManagerDistributionSubmitActivity_ViewBinding implements Unbinder {
    private NewHouseManagerDistributionSubmitActivity target;

    public NewHouseManagerDistributionSubmitActivity_ViewBinding(NewHouseManagerDistributionSubmitActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public NewHouseManagerDistributionSubmitActivity_ViewBinding(NewHouseManagerDistributionSubmitActivity target, View source) {
        this.target = target;

        target.mTvManagerDistributionCuatomerCount = Utils.findRequiredViewAsType(source, R.id.tv_manager_distribution_cuatomer_count, "field 'mTvManagerDistributionCuatomerCount'", CommonTextView.class);
        target.mTvManagerDistributionCustomer = Utils.findRequiredViewAsType(source, R.id.tv_manager_distribution_customer, "field 'mTvManagerDistributionCustomer'", CommonTextView.class);
        target.mTvManagerDistributionAgent = Utils.findRequiredViewAsType(source, R.id.tv_manager_distribution_agent, "field 'mTvManagerDistributionAgent'", CommonTextView.class);
        target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", CommonTextView.class);
        target.mInput = Utils.findRequiredViewAsType(source, R.id.input, "field 'mInput'", MyEditText.class);
        target.mLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mLeftText'", CommonTextView.class);
    }

    @Override
    public void unbind() {
        NewHouseManagerDistributionSubmitActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvManagerDistributionCuatomerCount = null;
        target.mTvManagerDistributionCustomer = null;
        target.mTvManagerDistributionAgent = null;
        target.mTvSubmit = null;
        target.mInput = null;
        target.mLeftText = null;
    }
}
