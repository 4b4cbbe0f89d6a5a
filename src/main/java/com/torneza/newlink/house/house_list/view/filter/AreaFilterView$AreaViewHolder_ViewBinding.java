/*
 * Binds the area row holder's text view from its item view and clears it on unbind; the nulled
 * target makes a second unbind throw.
 */
package com.torneza.newlink.house.house_list.view.filter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class AreaFilterView$AreaViewHolder_ViewBinding implements Unbinder {
  private AreaFilterView.AreaViewHolder target;

  public AreaFilterView$AreaViewHolder_ViewBinding(AreaFilterView.AreaViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout has no tv_filter_area_text or it is not a TextView; the message
    // names the field.
    target.areaTextView = Utils.findRequiredViewAsType(source, R.id.tv_filter_area_text, "field 'areaTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    AreaFilterView.AreaViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.areaTextView = null;
  }
}
