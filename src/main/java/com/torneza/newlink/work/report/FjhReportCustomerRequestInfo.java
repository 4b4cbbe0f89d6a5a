/*
 * Holds a customer's id, name, sex and phone numbers for a report request. It can be built from
 * NewReportParams through create, or from a NewHousePrivateCustomerBean through the constructor.
 * The bean constructor fills phone strings and PhoneWrap entries side by side and adds any backup
 * phone at the end.
 */
package com.torneza.newlink.work.report;

import android.text.TextUtils;

import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.cydetec.common.utils.base.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FjhReportCustomerRequestInfo implements Serializable {

    public static final String SEX_FEMAN = "2";
    public static final String SEX_MAN = "1";

    public FjhReportCustomerRequestInfo() {}

    /**
     * Returns null when params is null or has an empty customerId; phones uses the params list as
     * it is.
     */
    public static FjhReportCustomerRequestInfo create(NewReportParams params) {
        FjhReportCustomerRequestInfo ret = null;
        if (params != null && !TextUtils.isEmpty(params.customerId)) {
            ret = new FjhReportCustomerRequestInfo();
            ret.customerId = params.customerId;
            ret.name = params.customerName;
            ret.phones = params.phone;
        }
        return ret;
    }

    public FjhReportCustomerRequestInfo(NewHousePrivateCustomerBean bean) {
        customerId = bean.customerId;
        name = bean.name;
        sex = bean.sex + "";
        // && binds tighter than ||, so the lists are created when phoneList is non-empty or a
        // backup phone exists; otherwise phones and phoneWrapList stay null.
        if (bean.phoneList != null && bean.phoneList.size() > 0 || StringUtil.isNotEmpty(bean.backupPhone)) {
            phones = new ArrayList<>();
            phoneWrapList = new ArrayList<>();
            // phoneList may be missing when only a backup phone exists
            if (bean.phoneList != null) {
                for (PhoneWrap wrap : bean.phoneList) {
                    phones.add(wrap.phone);
                }

                // After this both names refer to the same list, so the backup entry added below
                // also appears in bean.phoneList.
                phoneWrapList = bean.phoneList;
            }

            if (StringUtil.isNotEmpty(bean.backupPhone)) {
                phones.add(bean.backupPhone);
                PhoneWrap wrap = new PhoneWrap(bean.backupPhone);
                // Type -1 marks the backup entry; with phoneList [a, b] and backup c, phones
                // becomes [a, b, c] and only c's wrap has type -1.
                wrap.type = -1;
                phoneWrapList.add(wrap);
            }
        }
    }

    public String customerId;
    public String name;
    public String sex;
    public List<String> phones;
    public String selectPhone;
    public boolean isFromCustomer;// 是否从客源层过来的

    public String from;

    public List<PhoneWrap> phoneWrapList;
}
