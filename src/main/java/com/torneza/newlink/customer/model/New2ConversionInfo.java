/*
 * Result of converting a customer: a success flag, the new customer id and a description.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;

public class New2ConversionInfo implements Serializable {

    /**
     * convertResult : true
     * newCustomerId : 20190612_31047_540
     */

    public boolean convertResult;
    public String newCustomerId;

    public String description;

    private static final long serialVersionUID = -6465237897027410019L;


}
