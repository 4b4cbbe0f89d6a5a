/*
 * Public string fields for a saleman's id, name and phone; the broker screen reads name and phone.
 */
package com.torneza.newlink.fjh.busismanager.bean;

public class VerifiedSalemanInfo {

    /**
     * saleman_id
     */
    public String saleman_id;
    /**
     * 专享经纪人姓名
     */
    public String saleman_name;
    /**
     * 专享经纪人电话
     */
    public String saleman_phone;
}
