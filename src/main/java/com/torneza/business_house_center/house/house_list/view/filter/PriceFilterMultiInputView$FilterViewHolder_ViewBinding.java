/*
 * Finds the option text view of a price-option cell by id when the holder is built, and clears it
 * on unbind.
 */
package com.torneza.business_house_center.house.house_list.view.filter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.business_house_center.R;

public class PriceFilterMultiInputView$FilterViewHolder_ViewBinding implements Unbinder {
  private PriceFilterMultiInputView.FilterViewHolder target;

  public PriceFilterMultiInputView$FilterViewHolder_ViewBinding(
      PriceFilterMultiInputView.FilterViewHolder target, View source) {
    this.target = target;

    target.optionTextView = Utils.findRequiredViewAsType(source, R.id.tv_option_text, "field 'optionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PriceFilterMultiInputView.FilterViewHolder target = this.target;
    // unbind works only once: target is nulled here, so a second call throws instead of touching a
    // released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionTextView = null;
  }
}
