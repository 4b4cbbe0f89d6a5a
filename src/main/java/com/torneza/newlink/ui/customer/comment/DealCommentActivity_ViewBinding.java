/*
 * Connects DealCommentActivity's annotated fields to the views with matching ids and routes taps
 * on the submit button to onSubmit through a debouncing listener, which ignores rapid repeat taps.
 * A missing view or one of the wrong type makes the lookup throw, so the layout must contain every
 * bound id. unbind reverses all of this: it nulls the fields and removes the click listener.
 */
package com.torneza.newlink.ui.customer.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class DealCommentActivity_ViewBinding implements Unbinder {
    private DealCommentActivity target;

    /**
     * Holds the submit button so unbind can remove the listener set on it.
     */
    private View view2131492993;

    @UiThread
    public DealCommentActivity_ViewBinding(DealCommentActivity target) {
        // Searches the whole window, starting from its decor view, when no other root view is
        // given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DealCommentActivity_ViewBinding(final DealCommentActivity target, View source) {
        this.target = target;

        View view;
        target.etDealName = Utils.findRequiredViewAsType(source, R.id.et_deal_name, "field 'etDealName'", EditText.class);
        target.tvDealResblock = Utils.findRequiredViewAsType(source, R.id.tv_deal_resblock, "field 'tvDealResblock'", TextView.class);
        target.tvDealTime = Utils.findRequiredViewAsType(source, R.id.tv_deal_time, "field 'tvDealTime'", TextView.class);
        target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
        target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", CommonTextView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSubmit'");
        view2131492993 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DealCommentActivity target = this.target;
        // A second unbind throws, because the target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etDealName = null;
        target.tvDealResblock = null;
        target.tvDealTime = null;
        target.rvImages = null;
        target.etNote = null;
        target.tvNum = null;

        // Removing the listener drops the button's reference to the activity through the click
        // handler.
        view2131492993.setOnClickListener(null);
        view2131492993 = null;
    }
}
