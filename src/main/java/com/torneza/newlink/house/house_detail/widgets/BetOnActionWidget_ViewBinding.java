/*
 * Butter Knife binding for BetOnActionWidget. The constructor writes five required child views
 * into the widget's fields, and unbind sets them back to null once.
 */
package com.torneza.newlink.house.house_detail.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

/**
 * Binds the focus ("bet on") banner, its title, status, content and button texts.
 */
public class BetOnActionWidget_ViewBinding implements Unbinder {
  private BetOnActionWidget target;

  public BetOnActionWidget_ViewBinding(BetOnActionWidget target) {
    // The widget itself is the root that the lookups search.
    this(target, target);
  }

  public BetOnActionWidget_ViewBinding(BetOnActionWidget target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or its view has another type, so the widget's
    // layout must provide all five.
    target.mBannerBg = Utils.findRequiredViewAsType(source, R.id.banner_bg, "field 'mBannerBg'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'mTvBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    BetOnActionWidget target = this.target;
    // A second unbind throws. Otherwise every field is cleared, so the widget holds no stale
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerBg = null;
    target.mTvTitle = null;
    target.mTvStatus = null;
    target.mTvContent = null;
    target.mTvBtn = null;
  }
}
