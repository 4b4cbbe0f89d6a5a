/*
 * Binds and unbinds the option text view of PriceFilterMultiView's grid cell holder. The
 * constructor finds the required view in the cell's layout and stores it on the holder. unbind
 * clears that field and drops the holder, so a second unbind throws IllegalStateException.
 */
package com.torneza.business_house_center.house.house_list.view.filter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.business_house_center.R;

public class PriceFilterMultiView$FilterViewHolder_ViewBinding implements Unbinder {
  private PriceFilterMultiView.FilterViewHolder target;

  public PriceFilterMultiView$FilterViewHolder_ViewBinding(PriceFilterMultiView.FilterViewHolder target,
      View source) {
    this.target = target;

    target.optionTextView = Utils.findRequiredViewAsType(source, R.id.tv_option_text, "field 'optionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PriceFilterMultiView.FilterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionTextView = null;
  }
}
