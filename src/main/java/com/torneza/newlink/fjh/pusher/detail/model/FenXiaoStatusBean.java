/*
 * Serializable entry pairing a status code and its display text with a count.
 */
package com.torneza.newlink.fjh.pusher.detail.model;

import java.io.Serializable;

public class FenXiaoStatusBean implements Serializable {

    public String status;
    public String text;
    public int count;

}
