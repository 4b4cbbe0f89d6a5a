/*
 * Holds a phone number together with an integer status.
 */
package com.torneza.newlink.shangji.model;

public class CheckRecallBean {



    public String phone;
    public int status;


}
