/*
 * The response payload for the phone save request, carrying one phone string.
 */
package com.torneza.newlink.libcore.tools.completephone;

public class CustomerSavePhoneVo {
    public String phone;
}
