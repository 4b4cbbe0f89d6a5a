/*
 * Connects CompanyBottomWidget's mBottomTv field to the view with the bottom button id inside a
 * source view, which defaults to the widget itself. findRequiredViewAsType fails at bind time if
 * the view is missing or has another type. unbind clears the field and works once; a second call
 * throws IllegalStateException.
 */
package com.torneza.newlink.fjh.company.detail.widgets.bottom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class CompanyBottomWidget_ViewBinding implements Unbinder {
  private CompanyBottomWidget target;

  @UiThread
  public CompanyBottomWidget_ViewBinding(CompanyBottomWidget target) {
    this(target, target);
  }

  @UiThread
  public CompanyBottomWidget_ViewBinding(CompanyBottomWidget target, View source) {
    this.target = target;

    target.mBottomTv = Utils.findRequiredViewAsType(source, R.id.company_bottom_btn, "field 'mBottomTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyBottomWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomTv = null;
  }
}
