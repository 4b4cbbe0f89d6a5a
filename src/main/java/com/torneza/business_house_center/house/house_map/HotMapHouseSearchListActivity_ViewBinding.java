/*
 * Binds the activity's ButterKnife fields to views found under a root view and routes the clear
 * icon's click to onCancel; unbind reverses both. Each required lookup throws if its id is missing
 * or the view has the wrong type. unbind works only once, because a second call finds target null
 * and throws.
 */
package com.torneza.business_house_center.house.house_map;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.business_house_center.R;

public class HotMapHouseSearchListActivity_ViewBinding implements Unbinder {
  private HotMapHouseSearchListActivity target;

  /**
   * Holds the clear icon, so unbind can remove the click listener set on it.
   */
  private View view7f090348;

  public HotMapHouseSearchListActivity_ViewBinding(HotMapHouseSearchListActivity target) {
    // With no explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HotMapHouseSearchListActivity_ViewBinding(final HotMapHouseSearchListActivity target, View source) {
    this.target = target;

    View view;
    target.tvIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tvIcon'", TextView.class);
    target.etSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'etSearchKey'", EditText.class);
    // The clear icon is fetched as a plain View first, so the same reference serves the field cast
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onCancel'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    view7f090348 = view;
    // DebouncingOnClickListener ignores repeated clicks fired in quick succession before calling
    // onCancel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.mapRlSearchBar = Utils.findRequiredViewAsType(source, R.id.map_rl_search_bar, "field 'mapRlSearchBar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HotMapHouseSearchListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIcon = null;
    target.etSearchKey = null;
    target.ivClear = null;
    target.tvCancel = null;
    target.mapRlSearchBar = null;

    view7f090348.setOnClickListener(null);
    view7f090348 = null;
  }
}
