/*
 * Binds and releases CompanyCooperationWidget's accontBaseView field. The constructor finds
 * company_account_widget_base_view under the source view and casts it, failing if it is absent.
 * unbind clears the field and drops the target, so a second unbind throws IllegalStateException.
 */
package com.torneza.newlink.fjh.company.detail.widgets.cooperation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.company.detail.widgets.baseweiget.CompanyBaseView;

public class CompanyCooperationWidget_ViewBinding implements Unbinder {
    private CompanyCooperationWidget target;

    public CompanyCooperationWidget_ViewBinding(CompanyCooperationWidget target) {
        // The widget itself serves as the root view that is searched.
        this(target, target);
    }

    public CompanyCooperationWidget_ViewBinding(CompanyCooperationWidget target, View source) {
        this.target = target;

        target.accontBaseView = Utils.findRequiredViewAsType(source, R.id.company_account_widget_base_view, "field 'accontBaseView'", CompanyBaseView.class);
    }

    @Override
    public void unbind() {
        CompanyCooperationWidget target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.accontBaseView = null;
    }
}
