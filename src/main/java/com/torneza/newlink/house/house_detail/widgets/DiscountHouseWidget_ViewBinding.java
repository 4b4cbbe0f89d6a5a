/*
 * Binds DiscountHouseWidget's header, count text and list, and routes header clicks to the
 * widget's OnClick method. The header view is kept in a field so unbind can remove its click
 * listener. unbind then nulls every view field and may be called only once.
 */
package com.torneza.newlink.house.house_detail.widgets;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class DiscountHouseWidget_ViewBinding implements Unbinder {
  private DiscountHouseWidget target;

  /**
   * Held only so unbind can detach the click listener it set.
   */
  private View tibSpecialPriceView;

  @UiThread
  public DiscountHouseWidget_ViewBinding(DiscountHouseWidget target) {
    this(target, target);
  }

  @UiThread
  public DiscountHouseWidget_ViewBinding(final DiscountHouseWidget target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method, so the failure message names both.
    view = Utils.findRequiredView(source, R.id.tib_specialprice, "field 'mTibSpecialPriceRl' and method 'OnClick'");
    target.mTibSpecialPriceRl = Utils.castView(view, R.id.tib_specialprice, "field 'mTibSpecialPriceRl'", RelativeLayout.class);
    tibSpecialPriceView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before forwarding to
    // OnClick, so a double tap opens the full list screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mCheapHouseCountTv = Utils.findRequiredViewAsType(source, R.id.tv_cheap_house_count, "field 'mCheapHouseCountTv'", TextView.class);
    target.mCheapHouseRecyclerView = Utils.findRequiredViewAsType(source, R.id.newhouse_detail_cheap_house_listview, "field 'mCheapHouseRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountHouseWidget target = this.target;
    // target was nulled by the first unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTibSpecialPriceRl = null;
    target.mCheapHouseCountTv = null;
    target.mCheapHouseRecyclerView = null;

    // Detaching the listener stops the header view from keeping a reference to the widget through
    // the anonymous listener.
    tibSpecialPriceView.setOnClickListener(null);
    tibSpecialPriceView = null;
  }
}
