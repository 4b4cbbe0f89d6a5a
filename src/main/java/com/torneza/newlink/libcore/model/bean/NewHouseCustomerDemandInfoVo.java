/*
 * Serializable set of a customer's housing demand fields, all strings except checkinTime, which is
 * a long.
 */
package com.torneza.newlink.libcore.model.bean;

import java.io.Serializable;

public class NewHouseCustomerDemandInfoVo implements Serializable{
    public String area;
    public String tenancy;
    public String payment;
    public String price;
    public String room;
    public String decoration;
    public String face;
    public String bizcircleInfo;
    public long checkinTime;
}
