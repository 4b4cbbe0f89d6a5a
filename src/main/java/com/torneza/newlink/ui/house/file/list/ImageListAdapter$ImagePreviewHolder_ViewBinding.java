/*
 * Connects an ImagePreviewHolder to its row views. The constructor looks up eight views by id in
 * the source view and casts them onto the holder's fields. It attaches debounced click listeners
 * to the preview image, the like count and the like icon, and all three call the holder's OnClick.
 * It keeps those three clickable views so that unbind can detach their listeners after clearing
 * the holder's fields.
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

public class ImageListAdapter$ImagePreviewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private ImageListAdapter.ImagePreviewHolder target;

  /**
   * This and the next two view fields are kept only so unbind can remove their click listeners.
   */
  private View ivPreviewView;

  private View tvZanNumView;

  private View ivZanView;

  @UiThread
  public ImageListAdapter$ImagePreviewHolder_ViewBinding(
      final ImageListAdapter.ImagePreviewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the row layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_preview, "field 'mIvPreview' and method 'OnClick'");
    target.mIvPreview = Utils.castView(view, R.id.iv_preview, "field 'mIvPreview'", ImageView.class);
    ivPreviewView = view;
    // The debouncing listener keeps a burst of rapid taps from all reaching OnClick; the view is
    // passed on so OnClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These five views only display text, so they get no listener and no kept reference.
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
  @CallSuper
  public void unbind() {
    ImageListAdapter.ImagePreviewHolder target = this.target;
    // The check comes before clearing, so a second unbind throws instead of dereferencing the view
    // references that were already nulled.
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

    // Removing the listeners drops the views' reference, through the anonymous listeners, back to
    // the holder.
    ivPreviewView.setOnClickListener(null);
    ivPreviewView = null;
    tvZanNumView.setOnClickListener(null);
    tvZanNumView = null;
    ivZanView.setOnClickListener(null);
    ivZanView = null;
  }
}
