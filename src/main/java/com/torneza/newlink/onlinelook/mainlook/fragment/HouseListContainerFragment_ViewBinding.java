/*
 * Binds the container fragment's tab title bar and view pager to the views with those ids in its
 * layout, and throws if either is missing or of the wrong type. Unbind nulls both fields and
 * clears the target, so a second unbind throws IllegalStateException.
 */
package com.torneza.newlink.onlinelook.mainlook.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.onlinelook.mainlook.titlebar.OnLineLookTabsTitleBar;

public class HouseListContainerFragment_ViewBinding implements Unbinder {
  private HouseListContainerFragment target;

  public HouseListContainerFragment_ViewBinding(HouseListContainerFragment target, View source) {
    this.target = target;

    target.mTabsTitleBar = Utils.findRequiredViewAsType(source, R.id.visit_look_house_title_bar, "field 'mTabsTitleBar'", OnLineLookTabsTitleBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.visit_look_house_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HouseListContainerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabsTitleBar = null;
    target.mViewPager = null;
  }
}
