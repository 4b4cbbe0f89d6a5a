/*
 * Pairs a customer state's display name with its value, both kept as strings.
 */
package com.torneza.newlink.customer.model;

public class NewHousePrivateCustomerStateVo {
    public String name;
    public String value;
}
