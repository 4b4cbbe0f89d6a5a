/*
 * ButterKnife binding that fills the four view fields of LJwCustomerOfficialActivity2.ViewHolder
 * from an item view and clears them again on unbind.
 */
package com.torneza.newlink.ui.shangji.official;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class LJwCustomerOfficialActivity2$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null once unbind has run, which marks the binding as already cleared.
   */
  private LJwCustomerOfficialActivity2.ViewHolder target;

  @UiThread
  public LJwCustomerOfficialActivity2$ViewHolder_ViewBinding(
      LJwCustomerOfficialActivity2.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // type, and its message names the field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", CommonTextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", CommonTextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", CommonTextView.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LJwCustomerOfficialActivity2.ViewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so afterwards the binding holds no reference to the
    // holder.
    this.target = null;

    target.tv_title = null;
    target.tv_time = null;
    target.tv_content = null;
    target.ll_container = null;
  }
}
