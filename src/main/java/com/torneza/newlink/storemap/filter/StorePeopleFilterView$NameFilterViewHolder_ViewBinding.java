/*
 * Connects a NameFilterViewHolder's textView to the textview view inside the given row, and unbind
 * clears it. The lookup fails if the view is missing or not a TextView. Because target is nulled
 * on the first unbind, a second call throws IllegalStateException.
 */
package com.torneza.newlink.storemap.filter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class StorePeopleFilterView$NameFilterViewHolder_ViewBinding
    implements Unbinder {
  private StorePeopleFilterView.NameFilterViewHolder target;

  public StorePeopleFilterView$NameFilterViewHolder_ViewBinding(StorePeopleFilterView.NameFilterViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    StorePeopleFilterView.NameFilterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
