/*
 * Public-field holder linking a distributor and credit code to a signing instance.
 */
package com.torneza.newlink.fjh.company.detail.bean;

public class MainContractBean {

    /**
     * distributorId
     * creditCode
     * instanceId
     */

    public String distributorId;

    public String creditCode;

    /**
     * 签章ID
     */
    public String instanceId;
}
