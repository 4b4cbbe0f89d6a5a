/*
 * Customer data for a report request, built one of three ways: create copies from NewReportParams,
 * the bean constructor copies from a private customer bean and merges its backup phone into both
 * phone lists, and the empty constructor leaves every field unset for callers to fill. In the bean
 * path phones and phoneWrapList run in parallel, one number per wrapper, with the backup number
 * last.
 */
package com.torneza.business_house_center.house.model;

import android.text.TextUtils;

import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.cydetec.common.utils.base.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReportCustomerRequestInfo implements Serializable {

    public static final String SEX_FEMAN = "2";
    public static final String SEX_MAN = "1";

    public String customerId;
    public String name;
    public String sex;

    public List<String> phones;
    public List<PhoneWrap> phoneWrapList; // 手机相关信息

    public String from;

    public String selectPhone;

    public boolean isFromCustomer; //是否来自客源选择

    /**
     * Returns null rather than an empty object when params is null or lacks a customerId, so
     * callers must check; the phone lists are assigned by reference, not copied.
     */
    public static ReportCustomerRequestInfo create(NewReportParams params) {
        if (params == null || TextUtils.isEmpty(params.customerId)) {
            return null;
        }
        ReportCustomerRequestInfo info = new ReportCustomerRequestInfo();
        info.customerId = params.customerId;
        info.name = params.customerName;
        info.phones = params.phone;
        info.phoneWrapList = params.phoneWrapList;
        info.sex = params.sex;
        return info;
    }

    /**
     * bean must not be null, as its fields are read on the first line.
     */
    public ReportCustomerRequestInfo(NewHousePrivateCustomerBean bean) {
        customerId = bean.customerId;
        name = bean.name;
        // String concatenation turns sex into text whatever its type, so a value of 1 becomes "1",
        // the same as SEX_MAN.
        sex = bean.sex + "";

        // Both lists stay null unless the bean has at least one listed phone or a non-empty backup
        // phone; an empty phoneList with no backup leaves phones null, not empty.
        if ((bean.phoneList != null && bean.phoneList.size() > 0) || StringUtil.isNotEmpty(bean.backupPhone)) {
            phones = new ArrayList<>();
            phoneWrapList = new ArrayList<>();
            if (bean.phoneList != null) {
                for (PhoneWrap wrap : bean.phoneList) {
                    phones.add(wrap.phone);
                }
                // Copies the source entries into the list made above, so the backup number added
                // below stays out of the bean's list.
                phoneWrapList.addAll(bean.phoneList);
            }

            if (StringUtil.isNotEmpty(bean.backupPhone)) {
                phones.add(bean.backupPhone);
                // The backup number is appended after the listed ones, so with two listed phones
                // it sits at index 2 in both lists.
                PhoneWrap wrap = new PhoneWrap(bean.backupPhone);
                // 备用号码
                wrap.type = -1;
                phoneWrapList.add(wrap);
            }
        }
    }

    public ReportCustomerRequestInfo() {
    }
}
