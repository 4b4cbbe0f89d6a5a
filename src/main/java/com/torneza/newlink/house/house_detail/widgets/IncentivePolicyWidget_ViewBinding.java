/*
 * ButterKnife binding for IncentivePolicyWidget. The constructor finds tv_encourage_policy_detail
 * under the source view and stores it in the widget's field. unbind clears both that field and the
 * held target, so the binding can be released only once.
 */
package com.torneza.newlink.house.house_detail.widgets;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class IncentivePolicyWidget_ViewBinding implements Unbinder {
    private IncentivePolicyWidget target;

    public IncentivePolicyWidget_ViewBinding(IncentivePolicyWidget target) {
        // With no separate view given, the widget itself serves as the root that is searched for
        // the id.
        this(target, target);
    }

    public IncentivePolicyWidget_ViewBinding(IncentivePolicyWidget target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view is not a CommonTextView.
        target.tvEncouragePolicyDetail = Utils.findRequiredViewAsType(source, R.id.tv_encourage_policy_detail, "field 'tvEncouragePolicyDetail'", CommonTextView.class);
    }

    @Override
    public void unbind() {
        IncentivePolicyWidget target = this.target;
        // The first unbind nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEncouragePolicyDetail = null;
    }
}
