/*
 * A view holder for the empty add-house row. It keeps the item view as an AddlookHouseEmptyAddView
 * when it is one and passes the add listener to it on bind. When the item view is some other type,
 * binding does nothing.
 */
package com.torneza.newlink.onlinelook.addlook.adapter.houseadd;

import android.view.View;

import com.torneza.newlink.onlinelook.addlook.adapter.BaseOnlineAddLookViewHolder;
import com.torneza.newlink.onlinelook.addlook.adapter.house.OnHouseAddListener;

public class AddlookHouseEmptyAddViewHolder extends BaseOnlineAddLookViewHolder {

    private AddlookHouseEmptyAddView emptyAddView;

    public AddlookHouseEmptyAddViewHolder(View itemView) {
        super(itemView);
        // The cast is made only when the type matches, so emptyAddView stays null for any other
        // view.
        if( itemView instanceof AddlookHouseEmptyAddView ){
            emptyAddView = (AddlookHouseEmptyAddView)itemView;
        }
    }

    public void bindData( OnHouseAddListener onHouseAddListener) {
        // If the item view was not an AddlookHouseEmptyAddView, the listener is dropped.
        if( emptyAddView != null ) {
            emptyAddView.bindData(onHouseAddListener);
        }
    }

}
