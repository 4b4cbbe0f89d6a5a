/*
 * Receives item clicks and dispatch taps on a private-customer entry, each carrying the customer
 * bean and a relation type.
 */
package com.torneza.newlink.customer;

import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;

public interface WaitDispatchListener {
    void onItemClick(int position, boolean isClick, NewHousePrivateCustomerBean customerBean, int relationType);

    void onClickDispatch(int relationType, NewHousePrivateCustomerBean customerBean);
}
