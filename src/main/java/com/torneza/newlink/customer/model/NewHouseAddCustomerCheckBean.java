/*
 * Reply to an add-customer check, holding a single workable flag as an int.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;

public class NewHouseAddCustomerCheckBean implements Serializable {

    public int workable;

    private static final long serialVersionUID = 979046315479361207L;


}
