/*
 * Filter option for the store business state, with statusId as its key and status as its shown
 * text.
 */
package com.torneza.newlink.storemap.filter.bean;

import java.io.Serializable;

/**
 * A store business state; statusId "1" is the default one.
 */
public class ShopStatus implements Serializable {

    public String statusId;
    public String status;
}
