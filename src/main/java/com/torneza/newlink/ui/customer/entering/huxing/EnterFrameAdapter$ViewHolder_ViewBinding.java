/*
 * Connects each view field of EnterFrameAdapter.ViewHolder to the view with the matching id inside
 * one frame_item row, and clears those fields again on unbind.
 */
package com.torneza.newlink.ui.customer.entering.huxing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class EnterFrameAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private EnterFrameAdapter.ViewHolder target;

    @UiThread
    public EnterFrameAdapter$ViewHolder_ViewBinding(EnterFrameAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mProjectName = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'mProjectName'", CommonTextView.class);
        target.mSpace = Utils.findRequiredView(source, R.id.space, "field 'mSpace'");
        target.mProjectType = Utils.findRequiredViewAsType(source, R.id.project_type, "field 'mProjectType'", CommonTextView.class);
        target.mTvFrameTitle = Utils.findRequiredViewAsType(source, R.id.tv_frame_title, "field 'mTvFrameTitle'", CommonTextView.class);
        target.mTvOpenPack = Utils.findRequiredViewAsType(source, R.id.tv_open_pack, "field 'mTvOpenPack'", CommonTextView.class);
        target.mLlFrameTitle = Utils.findRequiredViewAsType(source, R.id.ll_frame_title, "field 'mLlFrameTitle'", LinearLayout.class);
        target.mDividerFrame = Utils.findRequiredView(source, R.id.divider_frame, "field 'mDividerFrame'");
        target.mLlFrame = Utils.findRequiredViewAsType(source, R.id.ll_frame, "field 'mLlFrame'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnterFrameAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProjectName = null;
        target.mSpace = null;
        target.mProjectType = null;
        target.mTvFrameTitle = null;
        target.mTvOpenPack = null;
        target.mLlFrameTitle = null;
        target.mDividerFrame = null;
        target.mLlFrame = null;
    }
}
