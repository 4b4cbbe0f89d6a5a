/*
 * Serializable request holding a day count, a customer id and a reason; days stays 0 and the
 * strings stay null until assigned.
 */
package com.torneza.newlink.customer.model.request;

import java.io.Serializable;

public class CustomUnattendRequest  implements Serializable {
	private static final long serialVersionUID = 6964153484452765003L;
	public int days;
	public String customerId;
	public String reason;

	
}
