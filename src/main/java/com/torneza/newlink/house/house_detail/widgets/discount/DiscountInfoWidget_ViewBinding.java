/*
 * Fills DiscountInfoWidget's tv_title and tv_desc from the given source view at construction and
 * sets them to null in unbind. An instance binds once and can be unbound once.
 */
package com.torneza.newlink.house.house_detail.widgets.discount;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

/**
 * Binds the discount block's title and description texts.
 */
public class DiscountInfoWidget_ViewBinding implements Unbinder {
  private DiscountInfoWidget target;

  public DiscountInfoWidget_ViewBinding(DiscountInfoWidget target) {
    // The widget itself is the view searched for the ids.
    this(target, target);
  }

  public DiscountInfoWidget_ViewBinding(DiscountInfoWidget target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the source view, so both ids must
    // exist in the layout.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    DiscountInfoWidget target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_desc = null;
  }
}
