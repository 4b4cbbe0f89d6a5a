/*
 * Wires three views of the widget's layout into its fields: the category strip, the map container
 * frame and the row list. Each is looked up by id with a type check that fails when the view is
 * absent or of another type. unbind sets all three back to null and can run only once.
 */
package com.torneza.business_house_center.house.house_detail.widgets.around;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.business_house_center.R;

public class HouseAroundWidget_ViewBinding implements Unbinder {
  private HouseAroundWidget target;

  @UiThread
  public HouseAroundWidget_ViewBinding(HouseAroundWidget target) {
    // The widget itself is the root searched for the three views.
    this(target, target);
  }

  @UiThread
  public HouseAroundWidget_ViewBinding(HouseAroundWidget target, View source) {
    this.target = target;

    target.mTitleRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_title_list, "field 'mTitleRecyclerView'", RecyclerView.class);
    target.mMapLayout = Utils.findRequiredViewAsType(source, R.id.fl_map_layout, "field 'mMapLayout'", FrameLayout.class);
    target.mInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_around_info_layout, "field 'mInfoLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseAroundWidget target = this.target;
    // A repeated unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleRecyclerView = null;
    target.mMapLayout = null;
    target.mInfoLayout = null;
  }
}
