/*
 * Binds each reason row's checkbox to InvalidHolder.mInvalidReasonButton when a holder is created,
 * and clears it on unbind; unbinding twice throws IllegalStateException.
 */
package com.torneza.newlink.customer.invalid;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class MarkInvalidationAdapter$InvalidHolder_ViewBinding implements Unbinder {
  private MarkInvalidationAdapter.InvalidHolder target;

  public MarkInvalidationAdapter$InvalidHolder_ViewBinding(MarkInvalidationAdapter.InvalidHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks invalid_reason_radiobutton or that view is not a CheckBox.
    target.mInvalidReasonButton = Utils.findRequiredViewAsType(source, R.id.invalid_reason_radiobutton, "field 'mInvalidReasonButton'", CheckBox.class);
  }

  @Override
  public void unbind() {
    MarkInvalidationAdapter.InvalidHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInvalidReasonButton = null;
  }
}
