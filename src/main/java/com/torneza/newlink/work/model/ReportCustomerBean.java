/*
 * Serializable customer row for a report, with channel and register details; selected starts at -1
 * rather than Java's default 0.
 */
package com.torneza.newlink.work.model;

import java.io.Serializable;

public class ReportCustomerBean implements Serializable {
    public String customer_id;
    public String customer_phone;
    public String customer_name;
    public String channel_id;
    public String channel_name;
    public String register_id;
    public String register_time;
    public int customer_phone_type;// 1 400转接号码 ,2:私密或虚拟号码（无中间号）
    public int selected = -1;
}
