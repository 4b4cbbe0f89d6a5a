/*
 * Finds the four views StoreDetailMangementWidget needs by id in a source view and assigns them to
 * its fields, and unbind nulls them again. With one argument the widget is its own source view, so
 * the ids must be found inside it.
 */
package com.torneza.newlink.fjh.company.store.detail.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.company.store.people.view.CustomeCheckView;

public class StoreDetailMangementWidget_ViewBinding implements Unbinder {
  private StoreDetailMangementWidget target;

  @UiThread
  public StoreDetailMangementWidget_ViewBinding(StoreDetailMangementWidget target) {
    this(target, target);
  }

  @UiThread
  public StoreDetailMangementWidget_ViewBinding(StoreDetailMangementWidget target, View source) {
    this.target = target;

    target.busStateCheck = Utils.findRequiredViewAsType(source, R.id.check_switch, "field 'busStateCheck'", CustomeCheckView.class);
    // checkViewContainer only has to exist, with no type check, since the field is a plain View.
    target.checkViewContainer = Utils.findRequiredView(source, R.id.check_switch_container, "field 'checkViewContainer'");
    target.managerSell = Utils.findRequiredViewAsType(source, R.id.store_managerment_sell, "field 'managerSell'", TextView.class);
    target.managerSellState = Utils.findRequiredViewAsType(source, R.id.store_yingye_state, "field 'managerSellState'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreDetailMangementWidget target = this.target;
    // Clearing twice is an error, because the first unbind already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.busStateCheck = null;
    target.checkViewContainer = null;
    target.managerSell = null;
    target.managerSellState = null;
  }
}
