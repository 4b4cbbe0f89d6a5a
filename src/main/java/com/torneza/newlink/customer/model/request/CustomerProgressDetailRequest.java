/*
 * Serializable request naming a register and a customer; the two-argument constructor sets both,
 * while the empty one leaves both null for later assignment.
 */
package com.torneza.newlink.customer.model.request;

import java.io.Serializable;

public class CustomerProgressDetailRequest  implements Serializable {
	private static final long serialVersionUID = -6566385483356308628L;
	public String registerId;
	public String customerId;
	
	public CustomerProgressDetailRequest()
	{
        
	}
	public CustomerProgressDetailRequest(String registerId,String customerId)
	{
		this.registerId = registerId;
		this.customerId = customerId;
	}

}
