/*
 * Adapter holder for the visit type row; it binds only when the item view is an
 * AddLookVisitTypeView and otherwise ignores bindData.
 */
package com.torneza.newlink.onlinelook.addlook.adapter.visittype;

import android.view.View;

import com.torneza.newlink.onlinelook.addlook.adapter.BaseOnlineAddLookViewHolder;
import com.torneza.newlink.onlinelook.addlook.model.AddLookBeanWrap;

public class AddLookVisitTypeViewHolder extends BaseOnlineAddLookViewHolder {
    private AddLookVisitTypeView visitTypeView;

    public AddLookVisitTypeViewHolder(View itemView) {
        super(itemView);
        if (itemView instanceof AddLookVisitTypeView) {
            visitTypeView = (AddLookVisitTypeView) itemView;
        }
    }

    public void bindData(AddLookBeanWrap item) {
        // Null items are passed through, because the view itself checks them.
        if (visitTypeView != null) {
            visitTypeView.bindData(item);
        }
    }
}
