/*
 * Serializable request holding a customer id, a register id and content text; the one-argument
 * constructor sets only registerId and leaves the other two null.
 */
package com.torneza.newlink.customer.model.request;

import java.io.Serializable;

public class CustomFollowInfoRequest implements Serializable {

	private static final long serialVersionUID = 4657771124545328517L;
	public String customerId;
	public String registerId;
	public String content;
	
	public CustomFollowInfoRequest()
	{
		
	}
	public CustomFollowInfoRequest(String registerId)
	{
		this.registerId = registerId;
	}

}
