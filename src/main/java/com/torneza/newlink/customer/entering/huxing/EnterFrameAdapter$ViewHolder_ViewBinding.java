/*
 * Wires the views of one EnterFrameAdapter row into its ViewHolder and releases them again. The
 * constructor looks up each of eight views by id in the inflated row and stores it in the holder's
 * matching field, failing if a required view is absent or of the wrong type. unbind later nulls
 * those same fields so the holder stops referencing the row.
 */
package com.torneza.newlink.customer.entering.huxing;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class EnterFrameAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which marks the binding as cleared.
   */
  private EnterFrameAdapter.ViewHolder target;

  public EnterFrameAdapter$ViewHolder_ViewBinding(EnterFrameAdapter.ViewHolder target,
      View source) {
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
  public void unbind() {
    EnterFrameAdapter.ViewHolder target = this.target;
    // A second unbind call finds target null and throws, so bindings can be cleared only once.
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
