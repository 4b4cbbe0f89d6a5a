/*
 * Connects a house-card row holder to its views. The constructor looks up the house card, the AI
 * card container and the AI card image by id in the row's view and stores them on the holder,
 * throwing if any is missing or of another type. unbind() sets all three back to null.
 */
package com.torneza.business_house_center.house.house_list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.house_list.view.ListHouseCardView;

public class HouseCardListAdapter$HouseViewHolder_ViewBinding implements Unbinder {
  private HouseCardListAdapter.HouseViewHolder target;

  public HouseCardListAdapter$HouseViewHolder_ViewBinding(HouseCardListAdapter.HouseViewHolder target,
      View source) {
    this.target = target;

    target.mHouseCardView = Utils.findRequiredViewAsType(source, R.id.list_house_card, "field 'mHouseCardView'", ListHouseCardView.class);
    target.mAICardContainer = Utils.findRequiredViewAsType(source, R.id.ai_card_info_container, "field 'mAICardContainer'", RelativeLayout.class);
    target.mAICardImageView = Utils.findRequiredViewAsType(source, R.id.ai_card_info_img, "field 'mAICardImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    HouseCardListAdapter.HouseViewHolder target = this.target;
    // Clearing target before the fields means a second unbind() finds null here and throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHouseCardView = null;
    target.mAICardContainer = null;
    target.mAICardImageView = null;
  }
}
