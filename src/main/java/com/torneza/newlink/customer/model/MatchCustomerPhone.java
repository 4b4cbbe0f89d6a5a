/*
 * Call check for a matched customer: whether calling is allowed, a maintain-result flag and the
 * customer's phone.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;

public class MatchCustomerPhone implements Serializable {
    /**
     * call_enable : false
     * maintain_ret : false
     */
    public boolean call_enable;

    public boolean maintain_ret;

    public String customer_phone;

}
