/*
 * Fills a remark row holder's fields with the views found by id in one inflated row, and nulls
 * them again on unbind. Each lookup is required, so a row layout that lacks any of the eight ids,
 * or holds one of the wrong type, fails when the holder is built rather than later when the row is
 * filled.
 */
package com.torneza.newlink.customer.detail.remark;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class CustomerRemarkListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CustomerRemarkListAdapter.ViewHolder target;

    public CustomerRemarkListAdapter$ViewHolder_ViewBinding(CustomerRemarkListAdapter.ViewHolder target, View source) {
        this.target = target;

        // The quoted field names only label the error raised when an id is absent or of the wrong
        // type.
        target.mImRemark = Utils.findRequiredView(source, R.id.im_remark, "field 'mImRemark'");
        target.mLlImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'mLlImage'", LinearLayout.class);
        target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
        target.mTvRemarkDate = Utils.findRequiredViewAsType(source, R.id.tv_remark_date, "field 'mTvRemarkDate'", CommonTextView.class);
        target.mTvRemarkOwner = Utils.findRequiredViewAsType(source, R.id.tv_remark_owner, "field 'mTvRemarkOwner'", CommonTextView.class);
        target.mTvRemarkContent = Utils.findRequiredViewAsType(source, R.id.tv_remark_content, "field 'mTvRemarkContent'", CommonTextView.class);
        target.mRemarkDivider = Utils.findRequiredView(source, R.id.remark_divider, "field 'mRemarkDivider'");
        target.mRlItemContainer = Utils.findRequiredViewAsType(source, R.id.rl_item_container, "field 'mRlItemContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CustomerRemarkListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields makes any later unbind throw.
        this.target = null;

        // Nulling each field drops the holder's references to the row views.
        target.mImRemark = null;
        target.mLlImage = null;
        target.empty_view = null;
        target.mTvRemarkDate = null;
        target.mTvRemarkOwner = null;
        target.mTvRemarkContent = null;
        target.mRemarkDivider = null;
        target.mRlItemContainer = null;
    }
}
