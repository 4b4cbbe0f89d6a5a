/*
 * Connects the activity's five view fields and its two buttons to the layout, looking each view up
 * under the given root, and every lookup is required. Both buttons forward clicks to the
 * activity's onClick through a debouncing listener. unbind clears the fields and click listeners
 * and can run only once.
 */
package com.torneza.newlink.ui.customer.invalid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class MarkInvalidationActivity_ViewBinding implements Unbinder {
    private MarkInvalidationActivity target;

    private View view7f0c0055;
    private View view7f0c005d;

    @UiThread
    public MarkInvalidationActivity_ViewBinding(MarkInvalidationActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MarkInvalidationActivity_ViewBinding(final MarkInvalidationActivity target, View source) {
        this.target = target;

        View view;
        target.mInvalidReasonRecycler = Utils.findRequiredViewAsType(source, R.id.rlv_invalid_reason, "field 'mInvalidReasonRecycler'", RecyclerView.class);
        target.mInvalidRemarkEt = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mInvalidRemarkEt'", EditText.class);
        target.mInvalidNumTv = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mInvalidNumTv'", TextView.class);
        target.cbRule = Utils.findRequiredViewAsType(source, R.id.cb_rule, "field 'cbRule'", CheckBox.class);
        target.tvNoticeInvalid = Utils.findRequiredViewAsType(source, R.id.tv_notice_invalid, "field 'tvNoticeInvalid'", TextView.class);
        // The button views are kept so unbind can remove their listeners later.
        view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
        view7f0c0055 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        view7f0c005d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MarkInvalidationActivity target = this.target;
        // A second unbind throws because the target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInvalidReasonRecycler = null;
        target.mInvalidRemarkEt = null;
        target.mInvalidNumTv = null;
        target.cbRule = null;
        target.tvNoticeInvalid = null;

        view7f0c0055.setOnClickListener(null);
        view7f0c0055 = null;
        view7f0c005d.setOnClickListener(null);
        view7f0c005d = null;
    }
}
