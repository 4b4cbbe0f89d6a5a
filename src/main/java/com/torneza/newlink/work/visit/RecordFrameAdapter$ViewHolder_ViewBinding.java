/*
 * Ties the ViewHolder's annotated fields to views found by id in a row layout and can release them
 * again. The constructor does all lookups at once, and unbind nulls the same fields; an id missing
 * from the layout makes ButterKnife's required lookup throw instead of leaving a null field.
 */
package com.torneza.newlink.work.visit;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class RecordFrameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecordFrameAdapter.ViewHolder target;

  /**
   * The field names passed in appear only in the exception message when a lookup fails.
   */
  public RecordFrameAdapter$ViewHolder_ViewBinding(RecordFrameAdapter.ViewHolder target,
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
    RecordFrameAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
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
