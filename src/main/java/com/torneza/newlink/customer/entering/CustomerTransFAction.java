/*
 * Lets callers read the customer info form and whether it is being edited.
 */
package com.torneza.newlink.customer.entering;

import com.torneza.newlink.customer.model.NewHouseCustomerInfoForm;

public interface CustomerTransFAction {
    NewHouseCustomerInfoForm getCustomerAddForm();

    boolean isEditState();
}
