/*
 * Wires a FilePreviewHolder to the views of one inflated file row, and later undoes that wiring.
 * The constructor finds each required view by id and casts it into the holder's fields. The like
 * count, the like icon and the row root each get a click listener that forwards to the holder's
 * onClick. Those three views are also kept here, because unbind nulls the holder's fields first
 * and then removes the listeners through these references. unbind may run only once per binding.
 */
package com.torneza.newlink.house.file.list.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class FileListAdapter$FilePreviewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  private FileListAdapter.FilePreviewHolder target;

  private View tvZanNumView;

  private View ivZanView;

  private View rootLayoutView;

  public FileListAdapter$FilePreviewHolder_ViewBinding(FileListAdapter.FilePreviewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type, so a layout change fails when the row is created, not at first
    // use.
    target.mIvFile = Utils.findRequiredViewAsType(source, R.id.iv_file, "field 'mIvFile'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", CommonTextView.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvSize'", CommonTextView.class);
    target.mTvSeeNum = Utils.findRequiredViewAsType(source, R.id.tv_see_num, "field 'mTvSeeNum'", CommonTextView.class);
    target.mTvShareNum = Utils.findRequiredViewAsType(source, R.id.tv_share_num, "field 'mTvShareNum'", CommonTextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", CommonTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_zan_num, "field 'mTvZanNum' and method 'onClick'");
    target.mTvZanNum = Utils.castView(view, R.id.tv_zan_num, "field 'mTvZanNum'", CommonTextView.class);
    tvZanNumView = view;
    // The debouncing listener drops clicks that arrive before the main thread re-enables it, so a
    // double tap sends one like request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zan, "field 'mIvZan' and method 'onClick'");
    target.mIvZan = Utils.castView(view, R.id.iv_zan, "field 'mIvZan'", ImageView.class);
    ivZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    // The row root gets a listener but no holder field, so this reference is the only way unbind
    // can reach it.
    view = Utils.findRequiredView(source, R.id.file_list_root_layout, "method 'onClick'");
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FileListAdapter.FilePreviewHolder target = this.target;
    // A second unbind fails here instead of touching the nulled references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvFile = null;
    target.mTvTitle = null;
    target.mTvSize = null;
    target.mTvSeeNum = null;
    target.mTvShareNum = null;
    target.mTvDate = null;
    target.mTvZanNum = null;
    target.mIvZan = null;
    target.mDivider = null;

    // Clearing each listener releases the anonymous class that captured the target holder.
    tvZanNumView.setOnClickListener(null);
    tvZanNumView = null;
    ivZanView.setOnClickListener(null);
    ivZanView = null;
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
