/*
 * Looks up the two buttons of StoreDetailBottomWidget by id in a source view and stores them in
 * its fields, and unbind clears them again. The one-argument constructor uses the widget itself as
 * the source.
 */
package com.torneza.newlink.fjh.company.store.detail.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class StoreDetailBottomWidget_ViewBinding implements Unbinder {
  private StoreDetailBottomWidget target;

  @UiThread
  public StoreDetailBottomWidget_ViewBinding(StoreDetailBottomWidget target) {
    this(target, target);
  }

  @UiThread
  public StoreDetailBottomWidget_ViewBinding(StoreDetailBottomWidget target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not a TextView, naming
    // the field in the message.
    target.storeQrcode = Utils.findRequiredViewAsType(source, R.id.bottom_store_qrcode, "field 'storeQrcode'", TextView.class);
    target.managerPeo = Utils.findRequiredViewAsType(source, R.id.bottom_store_manager_peo, "field 'managerPeo'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreDetailBottomWidget target = this.target;
    // A second unbind fails here, since the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeQrcode = null;
    target.managerPeo = null;
  }
}
