/*
 * Looks up the viewing record container's tab title bar and view pager by id and assigns them to
 * the fragment's fields. Both views are required, so a missing or mistyped view throws. Unbind
 * clears the fields and the stored target, and a repeated unbind throws IllegalStateException.
 */
package com.torneza.newlink.onlinelook.mainlook.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.onlinelook.mainlook.titlebar.OnLineLookTabsTitleBar;

public class LineLookListContainerFragment_ViewBinding implements Unbinder {
  private LineLookListContainerFragment target;

  public LineLookListContainerFragment_ViewBinding(LineLookListContainerFragment target,
      View source) {
    this.target = target;

    target.mTabsTitleBar = Utils.findRequiredViewAsType(source, R.id.visit_look_title_bar, "field 'mTabsTitleBar'", OnLineLookTabsTitleBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.visit_look_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    LineLookListContainerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabsTitleBar = null;
    target.mViewPager = null;
  }
}
