/*
 * Binds the title TextView of a category tab holder from its item view, and on unbind clears that
 * reference so the holder no longer keeps the view.
 */
package com.torneza.business_house_center.house.house_detail.widgets.around;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.business_house_center.R;

public class HouseAroundWidget$ViewHolder_ViewBinding implements Unbinder {
  private HouseAroundWidget.ViewHolder target;

  @UiThread
  public HouseAroundWidget$ViewHolder_ViewBinding(HouseAroundWidget.ViewHolder target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_around_title, "field 'titleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseAroundWidget.ViewHolder target = this.target;
    // A second call finds target already null and throws, so each instance can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
  }
}
