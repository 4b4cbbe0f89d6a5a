/*
 * Binds the sort row holder's text and image views from its item view and clears both on unbind.
 * The nulled target makes a second unbind throw an IllegalStateException.
 */
package com.torneza.newlink.house.house_list.view.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class ListFilterView$SortViewHolder_ViewBinding implements Unbinder {
  private ListFilterView.SortViewHolder target;

  public ListFilterView$SortViewHolder_ViewBinding(ListFilterView.SortViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row layout or the view has another type, so
    // item_sort_filter_view must contain both views.
    target.filterTextView = Utils.findRequiredViewAsType(source, R.id.tv_filter_choose_text, "field 'filterTextView'", TextView.class);
    target.filterImageView = Utils.findRequiredViewAsType(source, R.id.iv_filter_choose_image, "field 'filterImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ListFilterView.SortViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterTextView = null;
    target.filterImageView = null;
  }
}
