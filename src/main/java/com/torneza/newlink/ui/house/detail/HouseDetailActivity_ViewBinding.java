/*
 * Binds HouseDetailActivity's container, bottom bar, share tip and share button to views in its
 * window, and routes taps on the tip and the share button to the activity's click methods. The
 * one-argument constructor uses the window's decor view as the root; unbind clears every field and
 * listener and may run once.
 */
package com.torneza.newlink.ui.house.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class HouseDetailActivity_ViewBinding implements Unbinder {
  private HouseDetailActivity target;

  /**
   * Held so unbind can remove the listeners set on them.
   */
  private View view2131494046;

  private View view2131494329;

  @UiThread
  public HouseDetailActivity_ViewBinding(HouseDetailActivity target) {
    // The decor view is the window's root, so ids anywhere in the activity layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseDetailActivity_ViewBinding(final HouseDetailActivity target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.bottomPart = Utils.findRequiredViewAsType(source, R.id.bottom_part, "field 'bottomPart'", HouseDetailBottomPart.class);
    // The tip is both a field and a click target, so it is looked up once and then cast, with the
    // field name used in any type error.
    view = Utils.findRequiredView(source, R.id.tv_dmshare_tips, "field 'tvDmshareTips' and method 'onClickShareGuide'");
    target.tvDmshareTips = Utils.castView(view, R.id.tv_dmshare_tips, "field 'tvDmshareTips'", TextView.class);
    view2131494046 = view;
    // Debounced so rapid repeated taps do not reach onClickShareGuide as separate clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShareGuide();
      }
    });
    // Same pattern for the share button, cast to SharePart, with taps routed to onClickShare.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'sharePart' and method 'onClickShare'");
    target.sharePart = Utils.castView(view, R.id.tv_share, "field 'sharePart'", SharePart.class);
    view2131494329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseDetailActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.bottomPart = null;
    target.tvDmshareTips = null;
    target.sharePart = null;

    // Clearing the listeners drops the anonymous classes' references to the activity.
    view2131494046.setOnClickListener(null);
    view2131494046 = null;
    view2131494329.setOnClickListener(null);
    view2131494329 = null;
  }
}
