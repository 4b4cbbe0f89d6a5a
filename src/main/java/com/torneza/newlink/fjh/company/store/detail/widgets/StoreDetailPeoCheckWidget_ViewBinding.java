/*
 * Assigns StoreDetailPeoCheckWidget's two bound fields from a source view by their ids: the
 * container as a plain View and the title cast to TextView. With one argument the widget itself is
 * the source. unbind nulls both fields and clears the stored target, so a second unbind throws
 * IllegalStateException instead of running twice.
 */
package com.torneza.newlink.fjh.company.store.detail.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class StoreDetailPeoCheckWidget_ViewBinding implements Unbinder {
  private StoreDetailPeoCheckWidget target;

  public StoreDetailPeoCheckWidget_ViewBinding(StoreDetailPeoCheckWidget target) {
    this(target, target);
  }

  public StoreDetailPeoCheckWidget_ViewBinding(StoreDetailPeoCheckWidget target, View source) {
    this.target = target;

    target.storeCheckPeoContainer = Utils.findRequiredView(source, R.id.store_peo_check_container, "field 'storeCheckPeoContainer'");
    target.storeCheckTitleTv = Utils.findRequiredViewAsType(source, R.id.store_peo_check_title, "field 'storeCheckTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreDetailPeoCheckWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeCheckPeoContainer = null;
    target.storeCheckTitleTv = null;
  }
}
