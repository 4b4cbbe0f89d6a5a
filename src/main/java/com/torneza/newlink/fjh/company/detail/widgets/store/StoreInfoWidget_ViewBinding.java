/*
 * Binds StoreInfoWidget's accontBaseView by finding company_account_widget_base_view under the
 * source view, failing if it is missing or of another type. unbind nulls the field and forgets the
 * target; calling it twice throws IllegalStateException.
 */
package com.torneza.newlink.fjh.company.detail.widgets.store;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.company.detail.widgets.baseweiget.CompanyBaseView;

public class StoreInfoWidget_ViewBinding implements Unbinder {
    private StoreInfoWidget target;

    public StoreInfoWidget_ViewBinding(StoreInfoWidget target) {
        // With one argument, the widget is its own search root.
        this(target, target);
    }

    public StoreInfoWidget_ViewBinding(StoreInfoWidget target, View source) {
        this.target = target;

        target.accontBaseView = Utils.findRequiredViewAsType(source, R.id.company_account_widget_base_view, "field 'accontBaseView'", CompanyBaseView.class);
    }

    @Override
    public void unbind() {
        StoreInfoWidget target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.accontBaseView = null;
    }
}
