/*
 * Serializable request payload holding a customer id, name and phone list. It is built either
 * empty or from one of two customer beans. Both converting constructors follow the same steps.
 * They copy id and name first. Only if the bean has at least one PhoneWrap or a backup phone that
 * StringUtil.isNotEmpty accepts do they create the list. They then add each PhoneWrap's phone
 * string and append the backup phone last.
 */
package com.torneza.newlink.ui.house.model;

import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.cydetec.common.utils.base.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class ReportRequestInfo implements Serializable {

    private static final long serialVersionUID = -3955552278739034926L;

    public String customerId;
    public ArrayList<String> phones;
    public String name;

    /**
     * Leaves every field null, including phones.
     */
    public ReportRequestInfo() {

    }

    public ReportRequestInfo(NewHousePrivateCustomerBean customerBean) {
        customerId = customerBean.customerId;
        name = customerBean.name;
        // When there is neither a phone entry nor a backup phone, phones stays null rather than
        // becoming an empty list.
        if ((customerBean.phoneList != null && customerBean.phoneList.size() > 0)
                || StringUtil.isNotEmpty(customerBean.backupPhone)) {
            phones = new ArrayList<>();
            if (customerBean.phoneList != null) {
                for (PhoneWrap phone : customerBean.phoneList) {
                    phones.add(phone.phone);
                }
            }
            if (StringUtil.isNotEmpty(customerBean.backupPhone)) {
                // For example, two PhoneWrap entries plus a backup phone give a list of three,
                // with the backup phone at index 2.
                phones.add(customerBean.backupPhone);
            }
        }
    }

    /**
     * Takes the same steps as the constructor above, reading the same-named fields from a matched
     * customer.
     */
    public ReportRequestInfo(NewHouseMatchCustomerBean customerBean) {
        customerId = customerBean.customerId;
        name = customerBean.name;
        if ((customerBean.phoneList != null && customerBean.phoneList.size() > 0)
                || StringUtil.isNotEmpty(customerBean.backupPhone)) {
            phones = new ArrayList<>();
            if (customerBean.phoneList != null) {
                for (PhoneWrap phone : customerBean.phoneList) {
                    phones.add(phone.phone);
                }
            }
            if (StringUtil.isNotEmpty(customerBean.backupPhone)) {
                phones.add(customerBean.backupPhone);
            }
        }
    }

}
