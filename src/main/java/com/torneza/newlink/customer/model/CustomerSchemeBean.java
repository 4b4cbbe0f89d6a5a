/*
 * Holds a single scheme string returned by the server.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;

public class CustomerSchemeBean implements Serializable {

    public String scheme;
}
