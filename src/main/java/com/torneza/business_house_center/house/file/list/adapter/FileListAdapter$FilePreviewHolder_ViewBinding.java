/*
 * Binds a file row's holder to its views and clicks: the constructor looks up each required view
 * by id, stores it in the holder's fields, and sends clicks on the like count, the like icon and
 * the row root to the holder's onClick. unbind reverses this, and must be called at most once.
 */
package com.torneza.business_house_center.house.file.list.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.business_house_center.R;
import com.cydetec.common.ui.view.CommonTextView;

public class FileListAdapter$FilePreviewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null marks the bindings as cleared.
   */
  private FileListAdapter.FilePreviewHolder target;

  /**
   * The three clickable views are kept here so unbind can take their listeners off; the row root
   * has no field on the holder.
   */
  private View rootLayoutView;

  private View tvZanNumView;

  private View ivZanView;

  public FileListAdapter$FilePreviewHolder_ViewBinding(final FileListAdapter.FilePreviewHolder target,
      View source) {
    this.target = target;

    View view;
    // A lookup throws if the layout lacks the id or the view has another type, so the row layout
    // must hold every id bound here.
    target.mIvFile = Utils.findRequiredViewAsType(source, R.id.iv_file, "field 'mIvFile'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", CommonTextView.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvSize'", CommonTextView.class);
    target.mTvSeeNum = Utils.findRequiredViewAsType(source, R.id.tv_see_num, "field 'mTvSeeNum'", CommonTextView.class);
    target.mTvShareNum = Utils.findRequiredViewAsType(source, R.id.tv_share_num, "field 'mTvShareNum'", CommonTextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", CommonTextView.class);
    // The like-count view is looked up once and serves both as the holder field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_zan_num, "field 'mTvZanNum' and method 'onClick'");
    target.mTvZanNum = Utils.castView(view, R.id.tv_zan_num, "field 'mTvZanNum'", CommonTextView.class);
    tvZanNumView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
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
    target.mTvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'mTvChannel'", CommonTextView.class);
    // The row root only gets a click listener and is not stored on the holder.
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
    // A second unbind throws rather than clearing twice.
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
    target.mTvChannel = null;

    // Taking the listeners off stops the views from keeping the holder reachable after unbind.
    tvZanNumView.setOnClickListener(null);
    tvZanNumView = null;
    ivZanView.setOnClickListener(null);
    ivZanView = null;
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
