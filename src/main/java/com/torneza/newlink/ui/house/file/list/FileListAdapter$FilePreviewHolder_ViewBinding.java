/*
 * Binds the views of one file row to a FileListAdapter.FilePreviewHolder and routes its taps. The
 * constructor looks up each required view in the row by id, checks its type, and stores it on the
 * holder. It then gives three of those views listeners that forward to the holder's onClick. Those
 * three views are also kept here so that unbind can take the listeners off again. unbind must
 * follow the constructor and may run only once per binding.
 */
package com.torneza.newlink.ui.house.file.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class FileListAdapter$FilePreviewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind is detected.
   */
  private FileListAdapter.FilePreviewHolder target;

  private View view2131494411;

  private View view2131493336;

  private View view2131493141;

  @UiThread
  public FileListAdapter$FilePreviewHolder_ViewBinding(final FileListAdapter.FilePreviewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mIvFile = Utils.findRequiredViewAsType(source, R.id.iv_file, "field 'mIvFile'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", CommonTextView.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvSize'", CommonTextView.class);
    target.mTvSeeNum = Utils.findRequiredViewAsType(source, R.id.tv_see_num, "field 'mTvSeeNum'", CommonTextView.class);
    target.mTvShareNum = Utils.findRequiredViewAsType(source, R.id.tv_share_num, "field 'mTvShareNum'", CommonTextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", CommonTextView.class);
    // The view is fetched without a cast first because the same object needs both the field and a
    // click listener. castView then checks its type for the field.
    view = Utils.findRequiredView(source, R.id.tv_zan_num, "field 'mTvZanNum' and method 'onClick'");
    target.mTvZanNum = Utils.castView(view, R.id.tv_zan_num, "field 'mTvZanNum'", CommonTextView.class);
    view2131494411 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zan, "field 'mIvZan' and method 'onClick'");
    target.mIvZan = Utils.castView(view, R.id.iv_zan, "field 'mIvZan'", ImageView.class);
    view2131493336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The divider is stored as a plain View, so no type check is made for it.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    // The row's root layout gets only a listener and no holder field, so it is found without a
    // cast.
    view = Utils.findRequiredView(source, R.id.file_list_root_layout, "method 'onClick'");
    view2131493141 = view;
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
    FileListAdapter.FilePreviewHolder target = this.target;
    // A second call fails here instead of touching views through a cleared binding.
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

    // The listeners are removed so the row views no longer call into the holder after unbinding.
    view2131494411.setOnClickListener(null);
    view2131494411 = null;
    view2131493336.setOnClickListener(null);
    view2131493336 = null;
    view2131493141.setOnClickListener(null);
    view2131493141 = null;
  }
}
