/*
 * Connects DiscountHousePart's annotated fields and click handler to views under a source view,
 * and detaches them again. tib_specialprice is looked up once and used twice: it is cast to
 * RelativeLayout for mTibSpecialPriceRl and given a debouncing listener that forwards to
 * target.OnClick. unbind nulls the three fields and removes that listener.
 */
package com.torneza.newlink.ui.house.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class DiscountHousePart_ViewBinding implements Unbinder {
  private DiscountHousePart target;

  /**
   * Holds the header view so that unbind can clear its listener.
   */
  private View view2131493881;

  @UiThread
  public DiscountHousePart_ViewBinding(final DiscountHousePart target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tib_specialprice, "field 'mTibSpecialPriceRl' and method 'OnClick'");
    // castView checks that the found view is a RelativeLayout and names the field in the error if
    // it is not.
    target.mTibSpecialPriceRl = Utils.castView(view, R.id.tib_specialprice, "field 'mTibSpecialPriceRl'", RelativeLayout.class);
    view2131493881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mCheapHouseCountTv = Utils.findRequiredViewAsType(source, R.id.tv_cheap_house_count, "field 'mCheapHouseCountTv'", CommonTextView.class);
    target.mCheapHouseRecyclerView = Utils.findRequiredViewAsType(source, R.id.newhouse_detail_cheap_house_listview, "field 'mCheapHouseRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountHousePart target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTibSpecialPriceRl = null;
    target.mCheapHouseCountTv = null;
    target.mCheapHouseRecyclerView = null;

    view2131493881.setOnClickListener(null);
    view2131493881 = null;
  }
}
