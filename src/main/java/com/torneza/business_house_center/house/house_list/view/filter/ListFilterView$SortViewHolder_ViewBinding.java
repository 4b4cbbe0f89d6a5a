/*
 * Binds the two views of one sort-list row. The constructor finds the text and image views by id
 * in the inflated row and stores them on the holder. unbind nulls both views and can run only
 * once.
 */
package com.torneza.business_house_center.house.house_list.view.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.business_house_center.R;

public class ListFilterView$SortViewHolder_ViewBinding implements Unbinder {
  private ListFilterView.SortViewHolder target;

  public ListFilterView$SortViewHolder_ViewBinding(ListFilterView.SortViewHolder target,
      View source) {
    this.target = target;

    target.filterTextView = Utils.findRequiredViewAsType(source, R.id.tv_filter_choose_text, "field 'filterTextView'", TextView.class);
    target.filterImageView = Utils.findRequiredViewAsType(source, R.id.iv_filter_choose_image, "field 'filterImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ListFilterView.SortViewHolder target = this.target;
    // target was set to null by the first unbind, so a second call throws here instead of touching
    // a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterTextView = null;
    target.filterImageView = null;
  }
}
