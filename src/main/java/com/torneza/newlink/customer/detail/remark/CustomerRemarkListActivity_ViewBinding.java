/*
 * Connects the remark list screen to its back and write-remark views by looking each one up by id,
 * and clears them again on unbind.
 */
package com.torneza.newlink.customer.detail.remark;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class CustomerRemarkListActivity_ViewBinding implements Unbinder {
    private CustomerRemarkListActivity target;

    public CustomerRemarkListActivity_ViewBinding(CustomerRemarkListActivity target) {
        // With no explicit root, the window's decor view is searched, which covers the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public CustomerRemarkListActivity_ViewBinding(CustomerRemarkListActivity target, View source) {
        this.target = target;

        target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", LinearLayout.class);
        target.mLlWriteRemark = Utils.findRequiredViewAsType(source, R.id.ll_write_remark, "field 'mLlWriteRemark'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CustomerRemarkListActivity target = this.target;
        // Clearing the target on the first unbind makes any second call throw instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnBack = null;
        target.mLlWriteRemark = null;
    }
}
