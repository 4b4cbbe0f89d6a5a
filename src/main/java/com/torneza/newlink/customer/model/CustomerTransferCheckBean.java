/*
 * Reply to a transfer check, with a status string and a message.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;

public class CustomerTransferCheckBean implements Serializable {
    public String status;
    public String msg;

}
