/*
 * Binds the four views of the dynamic-sale list screen to its fields by resource id, and clears
 * those fields on unbind. Each lookup is required, so a layout that lacks any of these ids fails
 * at bind time rather than leaving a field null.
 */
package com.torneza.newlink.house.sale;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.view.filterbar.FilterBarLayout;

public class ResblockDynamicSaleListActivity_ViewBinding implements Unbinder {
  private ResblockDynamicSaleListActivity target;

  public ResblockDynamicSaleListActivity_ViewBinding(ResblockDynamicSaleListActivity target) {
    // With no source given, the window's decor view is searched, which holds the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ResblockDynamicSaleListActivity_ViewBinding(ResblockDynamicSaleListActivity target,
      View source) {
    this.target = target;

    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", LinearLayout.class);
    target.mFilterbarLayout = Utils.findRequiredViewAsType(source, R.id.filterbar_layout, "field 'mFilterbarLayout'", FilterBarLayout.class);
    target.mLvFilter = Utils.findRequiredViewAsType(source, R.id.lv_filter, "field 'mLvFilter'", ListView.class);
    target.mFlPanel = Utils.findRequiredViewAsType(source, R.id.fl_panel, "field 'mFlPanel'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ResblockDynamicSaleListActivity target = this.target;
    // A second unbind throws instead of clearing the fields silently twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mFilterbarLayout = null;
    target.mLvFilter = null;
    target.mFlPanel = null;
  }
}
