/*
 * Gives fragments access to the shared customer form and to whether the screen is editing an
 * existing customer.
 */
package com.torneza.newlink.ui.customer.entering;

import com.torneza.newlink.ui.customer.model.NewHouseCustomerInfoForm;

public interface CustomerTransFAction {

    public NewHouseCustomerInfoForm getCustomerAddForm();

    boolean isEditState();

}
