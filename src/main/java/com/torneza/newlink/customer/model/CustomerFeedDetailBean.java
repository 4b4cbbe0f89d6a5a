/*
 * One feed detail record: time, title, content, a jump scheme with its jumpable flag, and a toast
 * text.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;

public class CustomerFeedDetailBean implements Serializable {

    private static final long serialVersionUID = 4037657441954225246L;

    public long time;
    public String title;
    public String content;
    public String schema;
    public boolean isJumpable;
    public String toast;
}
