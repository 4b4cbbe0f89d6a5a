/*
 * Binds the single StorePeopleView of StoreDetailStorePeopleWidget by id and clears it on unbind.
 * The one-argument constructor uses the widget as the source view.
 */
package com.torneza.newlink.fjh.company.store.detail.widgets;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.company.store.detail.widgets.view.people.StorePeopleView;

public class StoreDetailStorePeopleWidget_ViewBinding implements Unbinder {
  private StoreDetailStorePeopleWidget target;

  @UiThread
  public StoreDetailStorePeopleWidget_ViewBinding(StoreDetailStorePeopleWidget target) {
    this(target, target);
  }

  @UiThread
  public StoreDetailStorePeopleWidget_ViewBinding(StoreDetailStorePeopleWidget target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a StorePeopleView, naming the field in the
    // message.
    target.accontBaseView = Utils.findRequiredViewAsType(source, R.id.store_peo_widget_base_view, "field 'accontBaseView'", StorePeopleView.class);
  }

  @Override
  public void unbind() {
    StoreDetailStorePeopleWidget target = this.target;
    // A second unbind fails here, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accontBaseView = null;
  }
}
