/*
 * Binds the option text view of a PriceFilterMultiView.FilterViewHolder by id when constructed,
 * and clears that field again in unbind.
 */
package com.torneza.newlink.house.house_list.view.filter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class PriceFilterMultiView$FilterViewHolder_ViewBinding implements Unbinder {
  private PriceFilterMultiView.FilterViewHolder target;

  public PriceFilterMultiView$FilterViewHolder_ViewBinding(
      PriceFilterMultiView.FilterViewHolder target, View source) {
    this.target = target;

    target.optionTextView = Utils.findRequiredViewAsType(source, R.id.tv_option_text, "field 'optionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PriceFilterMultiView.FilterViewHolder target = this.target;
    // unbind works once, because the first call nulls the stored holder and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionTextView = null;
  }
}
