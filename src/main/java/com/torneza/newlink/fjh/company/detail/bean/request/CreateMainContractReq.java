/*
 * Request body for creating a main contract: distributor, city, and contact details of the
 * cooperating party and the channel manager.
 */
package com.torneza.newlink.fjh.company.detail.bean.request;

public class CreateMainContractReq {
    public long distributorId;


    public long cooperateUcId;
    public int cityCode;

    public String channelManagerUcId;
    public String cooperateEmail;
    public String cooperateName;
    public String cooperatePhone;

    public String channelManagerEmail;
    public String channelManagerName;
    public String channelManagerPhone;
}
