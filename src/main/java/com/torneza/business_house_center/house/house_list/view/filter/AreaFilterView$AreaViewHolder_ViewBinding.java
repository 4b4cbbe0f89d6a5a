/*
 * Binds the two child views of an AreaFilterView row holder to its fields and clears them again.
 * The constructor looks up both views by id in the row's root view and fails if either is missing
 * or has the wrong type. unbind nulls both fields and drops the holder, so a second call throws
 * IllegalStateException.
 */
package com.torneza.business_house_center.house.house_list.view.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.business_house_center.R;

public class AreaFilterView$AreaViewHolder_ViewBinding implements Unbinder {
  private AreaFilterView.AreaViewHolder target;

  public AreaFilterView$AreaViewHolder_ViewBinding(AreaFilterView.AreaViewHolder target,
      View source) {
    this.target = target;

    target.areaTextView = Utils.findRequiredViewAsType(source, R.id.tv_filter_area_text, "field 'areaTextView'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_selectbox, "field 'ivSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    AreaFilterView.AreaViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.areaTextView = null;
    target.ivSelect = null;
  }
}
