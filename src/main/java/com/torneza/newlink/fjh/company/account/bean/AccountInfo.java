/*
 * Serializable bank account data: the holder name, the branch, the account number and an uploaded
 * opening permit.
 */
package com.torneza.newlink.fjh.company.account.bean;

import com.torneza.newlink.fjh.company.upload.bean.CommonUploadBean;

import java.io.Serializable;

public class AccountInfo implements Serializable{
    public String account_name;
    public String bank_branch;
    public String bank_account;
    public CommonUploadBean opening_permit;
}
