/*
 * Connects each view field of ReccomendCustomerActivity to its view in the layout and later
 * releases those references. The two-argument constructor finds every view under the given root
 * and writes it straight into the activity's fields. The one-argument form uses the window's decor
 * view as that root. unbind clears the same fields once and refuses a second call.
 */
package com.torneza.newlink.customer.transform;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.MyEditText;
import com.cydetec.common.ui.view.CommonTextView;

public class ReccomendCustomerActivity_ViewBinding implements Unbinder {
    private ReccomendCustomerActivity target;

    public ReccomendCustomerActivity_ViewBinding(ReccomendCustomerActivity target) {
        // The decor view holds the activity's whole window content, so this form only finds the
        // views after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup uses Butter Knife's required-view helper, which throws if the id is absent or
     * the view has a different type; the quoted field name appears in that error.
     */
    public ReccomendCustomerActivity_ViewBinding(ReccomendCustomerActivity target, View source) {
        this.target = target;

        target.mImgBarBack = Utils.findRequiredViewAsType(source, R.id.img_bar_back, "field 'mImgBarBack'", ImageView.class);
        target.mTvBarLeft = Utils.findRequiredViewAsType(source, R.id.tv_bar_left, "field 'mTvBarLeft'", CommonTextView.class);
        target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", LinearLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", CommonTextView.class);
        target.mTvBarRight = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'mTvBarRight'", CommonTextView.class);
        target.mTvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mTvCustomerName'", CommonTextView.class);
        target.mTvAgentName = Utils.findRequiredViewAsType(source, R.id.tv_agent_name, "field 'mTvAgentName'", CommonTextView.class);
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", MyEditText.class);
        target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", CommonTextView.class);
        target.mRightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'mRightText'", CommonTextView.class);
        target.mLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mLeftText'", CommonTextView.class);
    }

    @Override
    public void unbind() {
        // target is cleared before the fields, so a second unbind finds null and throws instead of
        // running again.
        ReccomendCustomerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgBarBack = null;
        target.mTvBarLeft = null;
        target.mBtnBack = null;
        target.mTvTitle = null;
        target.mTvBarRight = null;
        target.mTvCustomerName = null;
        target.mTvAgentName = null;
        target.mEtRemark = null;
        target.mTvSubmit = null;
        target.mRightText = null;
        target.mLeftText = null;
    }
}
