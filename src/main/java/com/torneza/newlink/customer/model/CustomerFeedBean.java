/*
 * Feed entry with a title and type, plus the content and time of its latest message.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;

public class CustomerFeedBean implements Serializable {

    public String title;
    public int type;

    public LatestMessageBean latestMessage;

    public static class LatestMessageBean implements Serializable {
        public String content;
        public long time;
    }
}
