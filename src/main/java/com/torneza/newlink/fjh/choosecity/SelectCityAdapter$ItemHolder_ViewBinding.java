/*
 * Binds an ItemHolder's index label, city name and divider from a row view by id, and nulls them
 * in unbind. A second unbind throws because target is cleared first.
 */
package com.torneza.newlink.fjh.choosecity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class SelectCityAdapter$ItemHolder_ViewBinding implements Unbinder {
    private SelectCityAdapter.ItemHolder target;

    public SelectCityAdapter$ItemHolder_ViewBinding(SelectCityAdapter.ItemHolder target, View source) {
        this.target = target;

        target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", CommonTextView.class);
        target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", CommonTextView.class);
        // The divider needs no specific type, so it is found as a plain View.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        SelectCityAdapter.ItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvIndex = null;
        target.tvContactName = null;
        target.divider = null;
    }
}
