/*
 * Connects a FilterViewHolder's optionTextView to the tv_option_text view inside the given row,
 * and unbind clears that field again. Utils.findRequiredViewAsType fails at construction if the
 * row lacks that view or it is not a TextView. Because target is nulled on the first unbind, a
 * second unbind throws IllegalStateException.
 */
package com.torneza.newlink.storemap.filter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class StoreMultiFilterView$FilterViewHolder_ViewBinding
    implements Unbinder {
  private StoreMultiFilterView.FilterViewHolder target;

  public StoreMultiFilterView$FilterViewHolder_ViewBinding(StoreMultiFilterView.FilterViewHolder target,
      View source) {
    this.target = target;

    target.optionTextView = Utils.findRequiredViewAsType(source, R.id.tv_option_text, "field 'optionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreMultiFilterView.FilterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionTextView = null;
  }
}
