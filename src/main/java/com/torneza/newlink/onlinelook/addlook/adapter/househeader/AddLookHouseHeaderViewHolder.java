/*
 * Adapter holder for the house header row: it keeps the item view as an AddLookHouseHeaderView and
 * passes that view the wrapped header bean plus the add listener.
 */
package com.torneza.newlink.onlinelook.addlook.adapter.househeader;

import android.view.View;

import com.torneza.newlink.onlinelook.addlook.adapter.BaseOnlineAddLookViewHolder;
import com.torneza.newlink.onlinelook.addlook.adapter.house.OnHouseAddListener;
import com.torneza.newlink.onlinelook.addlook.model.AddLookBeanWrap;

public class AddLookHouseHeaderViewHolder extends BaseOnlineAddLookViewHolder {
    private AddLookHouseHeaderView addLookHouseHeaderView;

    public AddLookHouseHeaderViewHolder(View itemView) {
        super(itemView);
        // Any other view type leaves the field null, which makes bindData do nothing.
        if (itemView instanceof AddLookHouseHeaderView) {
            addLookHouseHeaderView = (AddLookHouseHeaderView) itemView;
        }
    }

    public void bindData(AddLookBeanWrap item, OnHouseAddListener onHouseAddListener) {
        if (addLookHouseHeaderView != null && item != null && item.data instanceof AddLookHouseHeaderBean) {
            addLookHouseHeaderView.bindData((AddLookHouseHeaderBean) item.data, onHouseAddListener);
        }
    }
}
