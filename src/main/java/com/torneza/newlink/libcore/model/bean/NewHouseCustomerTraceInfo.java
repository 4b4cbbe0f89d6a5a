/*
 * Serializable trace entry holding a message, a url and a new flag.
 */
package com.torneza.newlink.libcore.model.bean;

import java.io.Serializable;

public class NewHouseCustomerTraceInfo implements Serializable {

    private static final long serialVersionUID = 6014583057604112382L;
    public String message;

    public String url;

    public boolean isNew;
}
