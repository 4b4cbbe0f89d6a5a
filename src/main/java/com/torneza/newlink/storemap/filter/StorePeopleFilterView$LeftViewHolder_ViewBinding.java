/*
 * Connects a LeftViewHolder's areaTextView to tv_filter_area_text and ivSelect to iv_selectbox
 * inside the given row, and unbind clears both fields. Utils.findRequiredViewAsType fails at
 * construction if either view is missing or has the wrong type. Because target is nulled on the
 * first unbind, a second unbind throws IllegalStateException.
 */
package com.torneza.newlink.storemap.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class StorePeopleFilterView$LeftViewHolder_ViewBinding
    implements Unbinder {
  private StorePeopleFilterView.LeftViewHolder target;

  public StorePeopleFilterView$LeftViewHolder_ViewBinding(StorePeopleFilterView.LeftViewHolder target,
      View source) {
    this.target = target;

    target.areaTextView = Utils.findRequiredViewAsType(source, R.id.tv_filter_area_text, "field 'areaTextView'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_selectbox, "field 'ivSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    StorePeopleFilterView.LeftViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.areaTextView = null;
    target.ivSelect = null;
  }
}
