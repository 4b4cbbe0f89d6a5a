/*
 * Holds the status code and message of a distribution submit reply.
 */
package com.torneza.newlink.customer.model;

public class NewHouseManagerDistributionSubmitBean {
    /**
     * status : 200
     * msg : ok
     */

    public int status;
    public String msg;
}
