/*
 * Public-field request for checking a seal instance for a user and role.
 */
package com.torneza.newlink.fjh.company.detail.bean.request;

public class SealCheckReq {


   public String  instanceId;
   public String  ucId;
   public String distributorId;

   public String roleType;
   public String creditCode;
}
