/*
 * A serializable holder of one customer phone string and two boolean flags.
 */
package com.torneza.newlink.ui.customer.model;

import java.io.Serializable;

public class MatchCustomerPhone implements Serializable {
	public String customer_phone;
	public boolean maintain_ret;
	public boolean call_enable;
}
