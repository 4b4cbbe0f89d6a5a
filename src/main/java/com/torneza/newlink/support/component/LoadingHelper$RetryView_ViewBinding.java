/*
 * Binds the four RetryView fields to views looked up by id in a source view, and clears them on
 * unbind. The one-argument constructor uses the RetryView itself as the source. Each lookup throws
 * an exception naming the field if the id is missing or the view has another type. unbind nulls
 * the fields and the target, so a second unbind throws IllegalStateException.
 */
package com.torneza.newlink.support.component;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.libcore.R;

public class LoadingHelper$RetryView_ViewBinding implements Unbinder {
  private LoadingHelper.RetryView target;

  @UiThread
  public LoadingHelper$RetryView_ViewBinding(LoadingHelper.RetryView target) {
    this(target, target);
  }

  @UiThread
  public LoadingHelper$RetryView_ViewBinding(LoadingHelper.RetryView target, View source) {
    this.target = target;

    target.mRetryTipImg = Utils.findRequiredViewAsType(source, R.id.iv_statelayout_img, "field 'mRetryTipImg'", ImageView.class);
    target.mRetryTipTv = Utils.findRequiredViewAsType(source, R.id.tv_statelayout_hint, "field 'mRetryTipTv'", TextView.class);
    target.tvStatelayoutRetry = Utils.findRequiredViewAsType(source, R.id.tv_statelayout_retry, "field 'tvStatelayoutRetry'", TextView.class);
    target.llStatelayout = Utils.findRequiredViewAsType(source, R.id.ll_statelayout, "field 'llStatelayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingHelper.RetryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat call hit the check above.
    this.target = null;

    target.mRetryTipImg = null;
    target.mRetryTipTv = null;
    target.tvStatelayoutRetry = null;
    target.llStatelayout = null;
  }
}
