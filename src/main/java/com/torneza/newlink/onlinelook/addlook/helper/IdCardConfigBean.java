/*
 * Reply of the ID-card config query: whether input is needed, how many digits, and a prefill
 * value.
 */
package com.torneza.newlink.onlinelook.addlook.helper;

public class IdCardConfigBean {
    public int needIdCard;
    public int idCardBit;
    public String idCard;
}
