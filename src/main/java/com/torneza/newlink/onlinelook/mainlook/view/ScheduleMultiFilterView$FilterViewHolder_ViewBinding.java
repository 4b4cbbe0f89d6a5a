/*
 * Connects a FilterViewHolder's optionTextView to the tv_option_text child of its item view,
 * failing if that child is missing, and clears the link again on unbind.
 */
package com.torneza.newlink.onlinelook.mainlook.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class ScheduleMultiFilterView$FilterViewHolder_ViewBinding implements Unbinder {
  private ScheduleMultiFilterView.FilterViewHolder target;

  public ScheduleMultiFilterView$FilterViewHolder_ViewBinding(
      ScheduleMultiFilterView.FilterViewHolder target, View source) {
    this.target = target;

    target.optionTextView = Utils.findRequiredViewAsType(source, R.id.tv_option_text, "field 'optionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ScheduleMultiFilterView.FilterViewHolder target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionTextView = null;
  }
}
