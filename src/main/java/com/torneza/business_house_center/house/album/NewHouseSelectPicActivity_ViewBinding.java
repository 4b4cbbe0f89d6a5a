/*
 * Connects NewHouseSelectPicActivity to its title-bar left, back and right views, tab layout,
 * checkbox, count text, save and share text views and bottom tool layout. All of them are looked
 * up as required views under the given root. unbind nulls every bound field and may run only once.
 */
package com.torneza.business_house_center.house.album;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.torneza.business_house_center.R;
import com.cydetec.common.ui.view.CommonTextView;

public class NewHouseSelectPicActivity_ViewBinding implements Unbinder {
  private NewHouseSelectPicActivity target;

  public NewHouseSelectPicActivity_ViewBinding(NewHouseSelectPicActivity target) {
    // The single-argument form searches under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NewHouseSelectPicActivity_ViewBinding(NewHouseSelectPicActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the view is absent or has another type.
    target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.tv_bar_left, "field 'mBtnLeft'", CommonTextView.class);
    // mBarBack is bound as a plain View, so no type check applies to it.
    target.mBarBack = Utils.findRequiredView(source, R.id.img_bar_back, "field 'mBarBack'");
    target.mBtnChoice = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'mBtnChoice'", CommonTextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_2, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mCbChoiceSave = Utils.findRequiredViewAsType(source, R.id.cb_choice_save, "field 'mCbChoiceSave'", CheckBox.class);
    target.mTvChoiceNum = Utils.findRequiredViewAsType(source, R.id.tv_choice_num, "field 'mTvChoiceNum'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
    target.llBottomTool = Utils.findRequiredViewAsType(source, R.id.ll_bottom_tool, "field 'llBottomTool'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewHouseSelectPicActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLeft = null;
    target.mBarBack = null;
    target.mBtnChoice = null;
    target.mTabLayout = null;
    target.mCbChoiceSave = null;
    target.mTvChoiceNum = null;
    target.mTvSave = null;
    target.mTvShare = null;
    target.llBottomTool = null;
  }
}
