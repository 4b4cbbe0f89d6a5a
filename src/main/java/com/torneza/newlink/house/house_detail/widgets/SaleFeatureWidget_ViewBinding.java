/*
 * Butter Knife binding for SaleFeatureWidget. The constructor writes the description and title
 * views into the widget's fields and attaches the click handler to the title view. unbind clears
 * both fields and detaches that handler, and may run only once.
 */
package com.torneza.newlink.house.house_detail.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

/**
 * Binds the sale-feature title and text; the title (the literal id in @OnClick) opens the
 * feature's web page through onTitleClicked.
 */
public class SaleFeatureWidget_ViewBinding implements Unbinder {
  private SaleFeatureWidget target;

  /**
   * The title view is kept here so unbind can still detach the click listener after the widget's
   * fields are cleared.
   */
  private View viewTvTitle;

  public SaleFeatureWidget_ViewBinding(SaleFeatureWidget target) {
    this(target, target);
  }

  public SaleFeatureWidget_ViewBinding(final SaleFeatureWidget target, View source) {
    this.target = target;

    View view;
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    // The view is looked up once and used both as the tv_title field, after the checked cast, and
    // as the click source.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'onTitleClicked'");
    target.tv_title = Utils.castView(view, R.id.tv_title, "field 'tv_title'", TextView.class);
    viewTvTitle = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so a quick double tap
    // calls onTitleClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SaleFeatureWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_desc = null;
    target.tv_title = null;

    // Removing the listener breaks the link from the view to the anonymous listener, which itself
    // holds the widget.
    viewTvTitle.setOnClickListener(null);
    viewTvTitle = null;
  }
}
