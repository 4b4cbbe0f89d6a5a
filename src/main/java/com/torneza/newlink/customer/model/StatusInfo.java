/*
 * Holds a status code and a message, with the code kept as a string.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;

public class StatusInfo implements Serializable {
    public String status;//0 1 2 3 未跟进
    public String msg;
}
