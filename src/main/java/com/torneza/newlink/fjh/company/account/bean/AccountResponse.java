/*
 * The result of an account-creation request, holding the company id that the server returns.
 */
package com.torneza.newlink.fjh.company.account.bean;

public class AccountResponse {
    /**
     * 经纪公司id
     */
    public String company_id;
}
