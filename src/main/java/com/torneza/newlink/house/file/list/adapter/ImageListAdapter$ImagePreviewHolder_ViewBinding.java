/*
 * Wires an ImagePreviewHolder to the views of one inflated image row, and later undoes that
 * wiring. The constructor finds each required view by id and casts it into the holder's fields.
 * The preview image, the like count and the like icon each get a click listener that forwards to
 * the holder's OnClick. These three views are also kept here, because unbind, which may run only
 * once, nulls the holder's fields and then removes the listeners through these references.
 */
package com.torneza.newlink.house.file.list.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class ImageListAdapter$ImagePreviewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private ImageListAdapter.ImagePreviewHolder target;

  private View ivPreviewView;

  private View tvZanNumView;

  private View ivZanView;

  public ImageListAdapter$ImagePreviewHolder_ViewBinding(ImageListAdapter.ImagePreviewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when the id is absent,
    // so a removed or renamed view fails when the row is created.
    view = Utils.findRequiredView(source, R.id.iv_preview, "field 'mIvPreview' and method 'OnClick'");
    target.mIvPreview = Utils.castView(view, R.id.iv_preview, "field 'mIvPreview'", ImageView.class);
    ivPreviewView = view;
    // The debouncing listener drops clicks that arrive before the main thread re-enables it, so a
    // double tap on the preview sends one permission request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mTvImageTitle = Utils.findRequiredViewAsType(source, R.id.tv_image_title, "field 'mTvImageTitle'", CommonTextView.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvSize'", CommonTextView.class);
    target.mTvSeeNum = Utils.findRequiredViewAsType(source, R.id.tv_see_num, "field 'mTvSeeNum'", CommonTextView.class);
    target.mTvShareNum = Utils.findRequiredViewAsType(source, R.id.tv_share_num, "field 'mTvShareNum'", CommonTextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", CommonTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_zan_num, "field 'mTvZanNum' and method 'OnClick'");
    target.mTvZanNum = Utils.castView(view, R.id.tv_zan_num, "field 'mTvZanNum'", CommonTextView.class);
    tvZanNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zan, "field 'mIvZan' and method 'OnClick'");
    target.mIvZan = Utils.castView(view, R.id.iv_zan, "field 'mIvZan'", ImageView.class);
    ivZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImageListAdapter.ImagePreviewHolder target = this.target;
    // A second unbind stops here instead of touching the nulled references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPreview = null;
    target.mTvImageTitle = null;
    target.mTvSize = null;
    target.mTvSeeNum = null;
    target.mTvShareNum = null;
    target.mTvDate = null;
    target.mTvZanNum = null;
    target.mIvZan = null;

    // Clearing each listener releases the anonymous class that captured the holder.
    ivPreviewView.setOnClickListener(null);
    ivPreviewView = null;
    tvZanNumView.setOnClickListener(null);
    tvZanNumView = null;
    ivZanView.setOnClickListener(null);
    ivZanView = null;
  }
}
