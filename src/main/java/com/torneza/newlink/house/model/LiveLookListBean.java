/*
 * Holds one row of a live-session list; unlike LiveLookDetailBean, its status is a String, not an
 * int.
 */
package com.torneza.newlink.house.model;

import java.io.Serializable;

public class LiveLookListBean implements Serializable{

    public String projectId;
    public String projectName;
    public String startTime;
    public String status;
    public String statusText;
    public String orderId;
    public String customerId;
    public String customerName;
}
