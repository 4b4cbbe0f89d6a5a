/*
 * Carries the customer chosen for a report: id, name, sex, and phone numbers both as plain strings
 * and as PhoneWrap entries. It is built either from NewReportParams through create, or from a
 * NewHousePrivateCustomerBean, where the backup phone is appended after the listed phones.
 */
package com.torneza.newlink.house.model;

import android.text.TextUtils;

import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.torneza.newlink.work.report.NewReportParams;
import com.cydetec.common.utils.base.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 报备所需联系电话、姓名、性别，由选择客源页 返回
 */
public class ReportCustomerRequestInfo implements Serializable {
    public String customerId;
    public String name;
    public String sex;
    public List<String> phones;
    public String selectPhone;
    public List<PhoneWrap> phoneWrapList;
    public boolean isFromCustomer;  // 是否客源模块跳入 客源报备
    public String from;

    public static final String SEX_MAN = "1";
    public static final String SEX_FEMAN = "2";

    public static ReportCustomerRequestInfo create(NewReportParams reportParams) {
        // Returns null when the params are missing or the customerId is empty, so callers must
        // check the result before using it.
        if (reportParams == null || TextUtils.isEmpty(reportParams.customerId)) return null;

        ReportCustomerRequestInfo info = new ReportCustomerRequestInfo();
        info.customerId = reportParams.customerId;
        info.name = reportParams.customerName;
        // The phone lists are assigned, not copied, so later changes to the lists in reportParams
        // also show up here.
        info.phones = reportParams.phone;
        info.phoneWrapList = reportParams.phoneWrapList;
        info.sex = reportParams.sex;
        return info;
    }

    /**
     * customerDetail must not be null, because its fields are read without a check.
     */
    public ReportCustomerRequestInfo(NewHousePrivateCustomerBean customerDetail) {
        customerId = customerDetail.customerId;
        name = customerDetail.name;
        // Appending an empty string turns sex into text; a value of 1 yields "1", which equals
        // SEX_MAN.
        sex = customerDetail.sex + "";

        // Both lists are created only when there is at least one listed phone or a non-empty
        // backup phone; otherwise phones and phoneWrapList stay null.
        if ((customerDetail.phoneList != null && customerDetail.phoneList.size() > 0) || StringUtil.isNotEmpty(customerDetail.backupPhone)) {
            phones = new ArrayList<>();
            phoneWrapList = new ArrayList<>();
            if (customerDetail.phoneList != null) {
                for (PhoneWrap phoneWrap : customerDetail.phoneList) {
                    phones.add(phoneWrap.phone);
                }
                // phoneWrapList holds a copy of the customer's list, so the backup entry below
                // is not added to customerDetail.phoneList.
                phoneWrapList.addAll(customerDetail.phoneList);
            }
            if (StringUtil.isNotEmpty(customerDetail.backupPhone)) {
                phones.add(customerDetail.backupPhone);

                PhoneWrap phoneWrap = new PhoneWrap(customerDetail.backupPhone);
                // The backup number goes last and is tagged with type -1. For example, two listed
                // phones plus a backup give three entries, with the backup at index 2.
                phoneWrap.type = -1;
                phoneWrapList.add(phoneWrap);
            }
        }
    }

    /**
     * The no-arg constructor leaves every field null or false, for the caller to fill in.
     */
    public ReportCustomerRequestInfo() {

    }
}
