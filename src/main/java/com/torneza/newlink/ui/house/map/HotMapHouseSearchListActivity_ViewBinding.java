/*
 * Connects HotMapHouseSearchListActivity's annotated fields to views in its layout and sends
 * clicks on the clear icon to onCancel. Binding happens once, in the constructor; unbind reverses
 * it and may be called only once.
 */
package com.torneza.newlink.ui.house.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class HotMapHouseSearchListActivity_ViewBinding implements Unbinder {
  private HotMapHouseSearchListActivity target;

  /**
   * Holds the clear icon so that unbind can detach the click listener installed on it.
   */
  private View view2131493274;

  @UiThread
  public HotMapHouseSearchListActivity_ViewBinding(HotMapHouseSearchListActivity target) {
    // Uses the window's decor view as the root, so lookups search the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotMapHouseSearchListActivity_ViewBinding(final HotMapHouseSearchListActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tvIcon'", TextView.class);
    target.etSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'etSearchKey'", EditText.class);
    // The clear icon is fetched once and then cast, because it serves both the ivClear field and
    // the onCancel click; a missing or wrongly typed view fails the bind.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onCancel'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    view2131493274 = view;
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
  @CallSuper
  public void unbind() {
    HotMapHouseSearchListActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice; removing the
    // listener stops the icon from holding the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIcon = null;
    target.etSearchKey = null;
    target.ivClear = null;
    target.tvCancel = null;
    target.mapRlSearchBar = null;

    view2131493274.setOnClickListener(null);
    view2131493274 = null;
  }
}
