/*
 * Adapter row holder whose item view is expected to be an AddLookCustomerInfoView, to which it
 * forwards binding.
 */
package com.torneza.newlink.onlinelook.addlook.adapter.customer;

import android.view.View;

import com.torneza.newlink.onlinelook.addlook.adapter.BaseOnlineAddLookViewHolder;
import com.torneza.newlink.onlinelook.addlook.model.AddLookBeanWrap;

public class AddLookCustomerViewHolder extends BaseOnlineAddLookViewHolder {

    private AddLookCustomerInfoView customerInfoView;

    public AddLookCustomerViewHolder(View itemView) {
        super(itemView);
        // For any other item view the field stays null, and bindData then does nothing.
        if (itemView instanceof AddLookCustomerInfoView){
            this.customerInfoView= (AddLookCustomerInfoView) itemView;
        }
    }

    public void bindData(AddLookBeanWrap addLookBeanWrap) {
        if (customerInfoView!=null){
            customerInfoView.bindData(addLookBeanWrap);
        }

    }


}
