/*
 * Wraps a list of name-value customer states under the field status_list.
 */
package com.torneza.newlink.customer.model;

import java.util.List;

public class PrivateCustomerFilterList {

    public List<NewHousePrivateCustomerStateVo> status_list;

}
