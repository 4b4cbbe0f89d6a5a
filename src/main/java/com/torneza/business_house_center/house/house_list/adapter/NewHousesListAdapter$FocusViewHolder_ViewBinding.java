/*
 * Connects a followed-house row holder to its four views. The constructor finds the house card,
 * the unfollow layout, the focus tag image and the focus date text by id in the row's view and
 * stores them on the holder, throwing if any is missing or of another type. unbind() sets them
 * back to null.
 */
package com.torneza.business_house_center.house.house_list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.house_list.view.NormalHouseCardView;

public class NewHousesListAdapter$FocusViewHolder_ViewBinding implements Unbinder {
  private NewHousesListAdapter.FocusViewHolder target;

  public NewHousesListAdapter$FocusViewHolder_ViewBinding(NewHousesListAdapter.FocusViewHolder target,
      View source) {
    this.target = target;

    target.mHouseCardView = Utils.findRequiredViewAsType(source, R.id.cv_house_cardview, "field 'mHouseCardView'", NormalHouseCardView.class);
    target.mUnFllowLayout = Utils.findRequiredViewAsType(source, R.id.ll_unfollow_layout, "field 'mUnFllowLayout'", LinearLayout.class);
    target.mIvFocusTag = Utils.findRequiredViewAsType(source, R.id.iv_tag_focus, "field 'mIvFocusTag'", ImageView.class);
    target.mFocusDataText = Utils.findRequiredViewAsType(source, R.id.tv_focus_date, "field 'mFocusDataText'", TextView.class);
  }

  @Override
  public void unbind() {
    NewHousesListAdapter.FocusViewHolder target = this.target;
    // target is nulled before the fields, so calling unbind() a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHouseCardView = null;
    target.mUnFllowLayout = null;
    target.mIvFocusTag = null;
    target.mFocusDataText = null;
  }
}
