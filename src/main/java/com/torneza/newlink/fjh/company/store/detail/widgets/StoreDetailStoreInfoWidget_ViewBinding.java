/*
 * Looks up the five views of StoreDetailStoreInfoWidget by id, stores them in its fields and
 * clears them in unbind. The one-argument form searches the widget itself.
 */
package com.torneza.newlink.fjh.company.store.detail.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class StoreDetailStoreInfoWidget_ViewBinding implements Unbinder {
  private StoreDetailStoreInfoWidget target;

  @UiThread
  public StoreDetailStoreInfoWidget_ViewBinding(StoreDetailStoreInfoWidget target) {
    this(target, target);
  }

  @UiThread
  public StoreDetailStoreInfoWidget_ViewBinding(StoreDetailStoreInfoWidget target, View source) {
    this.target = target;

    // This is a plain View lookup, so the container only has to exist. The four others must also
    // be TextViews, or findRequiredViewAsType throws with the field name in its message.
    target.storeCompanyNameContainer = Utils.findRequiredView(source, R.id.store_detail_info_name_container, "field 'storeCompanyNameContainer'");
    target.storeInfoName = Utils.findRequiredViewAsType(source, R.id.store_detail_info_name, "field 'storeInfoName'", TextView.class);
    target.storeCodeName = Utils.findRequiredViewAsType(source, R.id.store_detail_store_code_name_value, "field 'storeCodeName'", TextView.class);
    target.mStoreLocation = Utils.findRequiredViewAsType(source, R.id.store_detail_location_value, "field 'mStoreLocation'", TextView.class);
    target.storeCompanyName = Utils.findRequiredViewAsType(source, R.id.store_detail_info_company_value, "field 'storeCompanyName'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreDetailStoreInfoWidget target = this.target;
    // Guards against unbinding twice. this.target is nulled before the fields, so a repeat call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeCompanyNameContainer = null;
    target.storeInfoName = null;
    target.storeCodeName = null;
    target.mStoreLocation = null;
    target.storeCompanyName = null;
  }
}
