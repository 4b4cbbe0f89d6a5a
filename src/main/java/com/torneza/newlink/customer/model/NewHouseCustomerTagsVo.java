/*
 * Splits a customer's tags into system and custom lists, declared as ArrayList rather than List.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;
import java.util.ArrayList;

public class NewHouseCustomerTagsVo implements Serializable{
    private static final long serialVersionUID = 1L;
    public ArrayList<String> system;
    public ArrayList<String> custom;

}
