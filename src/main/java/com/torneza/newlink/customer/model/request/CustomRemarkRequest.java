/*
 * Serializable request holding a customer id and content text; the one-argument constructor fills
 * customerId and leaves content null until it is assigned.
 */
package com.torneza.newlink.customer.model.request;

import java.io.Serializable;

public class CustomRemarkRequest implements Serializable {
	private static final long serialVersionUID = -3886873701727773937L;
	public String customerId;
	public String content;
	
	public CustomRemarkRequest()
	{
		
	}
	public CustomRemarkRequest(String customerId)
	{
		this.customerId = customerId;
	}

}
