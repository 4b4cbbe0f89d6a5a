/*
 * Serializable so the chosen manager can travel back to the caller as an Intent extra.
 */
package com.torneza.newlink.fjh.company.channel;

import java.io.Serializable;

public class ChannelJInglesBean implements Serializable {
    public String id;
    public String name;
    public String mobile;
    public String email;
    public String sex;
    public String usercode;
    public String status;
}
