/*
 * Looks up the sort row's text view and image view in the row layout and stores them on the
 * holder, and unbind clears them again. Each lookup fails at once if its id is missing from the
 * row layout.
 */
package com.torneza.newlink.storemap.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class SoreListFilterView$SortViewHolder_ViewBinding implements Unbinder {
  private SoreListFilterView.SortViewHolder target;

  public SoreListFilterView$SortViewHolder_ViewBinding(SoreListFilterView.SortViewHolder target,
      View source) {
    this.target = target;

    target.filterTextView = Utils.findRequiredViewAsType(source, R.id.tv_filter_choose_text, "field 'filterTextView'", TextView.class);
    target.filterImageView = Utils.findRequiredViewAsType(source, R.id.iv_filter_choose_image, "field 'filterImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SoreListFilterView.SortViewHolder target = this.target;
    // The target is cleared on the first call, so calling unbind a second time throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterTextView = null;
    target.filterImageView = null;
  }
}
