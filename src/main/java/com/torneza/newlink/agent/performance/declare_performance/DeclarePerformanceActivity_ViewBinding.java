/*
 * ButterKnife view binding for the performance declaration screen. The constructor looks up each
 * required view in the source view, assigns it to the activity's fields, then wires the submit
 * button to onSubmit through a debouncing click listener. unbind reverses this by nulling every
 * field and detaching the listener. The single-argument constructor uses the window's decor view
 * as the source, so the activity's content must be set before binding. A second unbind call
 * throws.
 */
package com.torneza.newlink.agent.performance.declare_performance;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class DeclarePerformanceActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private DeclarePerformanceActivity target;

    /**
     * Kept only so unbind can remove the submit button's click listener.
     */
    private View view2131558703;

    /**
     * Convenience entry that binds against the whole window content.
     */
    public DeclarePerformanceActivity_ViewBinding(DeclarePerformanceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeclarePerformanceActivity_ViewBinding(final DeclarePerformanceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout and names the field in the
        // message; the AsType variants also cast to the given class.
        target.mBack = Utils.findRequiredView(source, R.id.btn_back, "field 'mBack'");
        target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", ScrollView.class);
        target.mDirectLayoutTitle = Utils.findRequiredViewAsType(source, R.id.direct_layout_title, "field 'mDirectLayoutTitle'", CommonTextView.class);
        target.mLinkageLayout = Utils.findRequiredViewAsType(source, R.id.linkage_layout, "field 'mLinkageLayout'", LinearLayout.class);
        target.mLlNewHouse = Utils.findRequiredViewAsType(source, R.id.ll_newhouse, "field 'mLlNewHouse'", LinearLayout.class);
        target.mLlSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'mLlSecond'", LinearLayout.class);
        target.mTvDirectAmount = Utils.findRequiredViewAsType(source, R.id.tv_direct_amount, "field 'mTvDirectAmount'", CommonTextView.class);
        target.mTvLinkageAmount = Utils.findRequiredViewAsType(source, R.id.tv_linkage_amount, "field 'mTvLinkageAmount'", CommonTextView.class);
        target.mDirectDeclareAddLayout = Utils.findRequiredViewAsType(source, R.id.direct_declare_add_layout, "field 'mDirectDeclareAddLayout'", LinearLayout.class);
        target.mLinkageDeclareAddLayout = Utils.findRequiredViewAsType(source, R.id.linkage_declare_add_layout, "field 'mLinkageDeclareAddLayout'", LinearLayout.class);
        target.mBtnDirectDeclareAdd = Utils.findRequiredViewAsType(source, R.id.btn_direct_declare_add, "field 'mBtnDirectDeclareAdd'", TextView.class);
        target.mBtnLinkageDeclareAdd = Utils.findRequiredViewAsType(source, R.id.btn_linkage_declare_add, "field 'mBtnLinkageDeclareAdd'", TextView.class);
        target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
        target.mRemarkContent = Utils.findRequiredViewAsType(source, R.id.et_remark_content, "field 'mRemarkContent'", EditText.class);
        target.mRemarkNum = Utils.findRequiredViewAsType(source, R.id.tv_remark_num, "field 'mRemarkNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSubmit'");
        view2131558703 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so rapid taps call onSubmit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmit();
            }
        });
    }

    @Override
    public void unbind() {
        DeclarePerformanceActivity target = this.target;
        // Fails fast on a repeated unbind instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding no longer points at the activity even while fields are
        // being reset.
        this.target = null;

        target.mBack = null;
        target.mScroll = null;
        target.mDirectLayoutTitle = null;
        target.mLinkageLayout = null;
        target.mLlNewHouse = null;
        target.mLlSecond = null;
        target.mTvDirectAmount = null;
        target.mTvLinkageAmount = null;
        target.mDirectDeclareAddLayout = null;
        target.mLinkageDeclareAddLayout = null;
        target.mBtnDirectDeclareAdd = null;
        target.mBtnLinkageDeclareAdd = null;
        target.rvImages = null;
        target.mRemarkContent = null;
        target.mRemarkNum = null;

        // Removing the listener drops the reference from the button back to the activity.
        view2131558703.setOnClickListener(null);
        view2131558703 = null;
    }
}
