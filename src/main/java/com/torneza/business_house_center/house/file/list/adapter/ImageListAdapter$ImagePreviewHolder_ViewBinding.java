/*
 * Binds an image row's holder to its views: the constructor looks up each required view by id and
 * stores it on the holder. Clicks on the preview image and the like count go to the holder's
 * OnClick. unbind clears the fields and listeners and may be called only once.
 */
package com.torneza.business_house_center.house.file.list.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.business_house_center.R;
import com.cydetec.common.ui.view.CommonTextView;

public class ImageListAdapter$ImagePreviewHolder_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; null means the bindings are already cleared.
   */
  private ImageListAdapter.ImagePreviewHolder target;

  /**
   * Only the two clickable views are kept, so unbind can take their listeners off.
   */
  private View previewView;

  private View tvZanNumView;

  public ImageListAdapter$ImagePreviewHolder_ViewBinding(final ImageListAdapter.ImagePreviewHolder target,
      View source) {
    this.target = target;

    View view;
    // The preview view is found once and serves as both the holder field and a click source.
    view = Utils.findRequiredView(source, R.id.iv_preview, "field 'mIvPreview' and method 'OnClick'");
    target.mIvPreview = Utils.castView(view, R.id.iv_preview, "field 'mIvPreview'", ImageView.class);
    previewView = view;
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
    // The channel text is bound as a field only and has no click listener.
    target.mTvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'mTvChannel'", CommonTextView.class);
  }

  @Override
  public void unbind() {
    ImageListAdapter.ImagePreviewHolder target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPreview = null;
    target.mTvImageTitle = null;
    target.mTvSize = null;
    target.mTvSeeNum = null;
    target.mTvShareNum = null;
    target.mTvDate = null;
    target.mTvZanNum = null;
    target.mTvChannel = null;

    // Taking the listeners off lets the holder be freed once unbind is done.
    previewView.setOnClickListener(null);
    previewView = null;
    tvZanNumView.setOnClickListener(null);
    tvZanNumView = null;
  }
}
