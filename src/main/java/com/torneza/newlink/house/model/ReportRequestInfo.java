/*
 * Serializable report request holding a customer id, a name and a phone list, built either empty
 * or from a private customer bean. The bean constructor adds each phone from phoneList in order,
 * then adds backupPhone last. Neither constructor sets isFromCustomer, from or selectPhone.
 */
package com.torneza.newlink.house.model;

import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.cydetec.common.utils.base.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReportRequestInfo implements Serializable {
    private static final long serialVersionUID = -3955552278739034926L;
    public boolean isFromCustomer;
    public String name;
    public String customerId;
    public String from;

    public String selectPhone;
    public List<String> phones;

    public ReportRequestInfo() {
    }

    public ReportRequestInfo(NewHousePrivateCustomerBean model) {
        customerId = model.customerId;
        name = model.name;

        // Two phones plus a backup give a list of three. When phoneList is empty and there is no
        // backup, phones stays null instead of an empty list.
        if ((model.phoneList != null && model.phoneList.size() > 0) || StringUtil.isNotEmpty(model.backupPhone)) {
            phones = new ArrayList<>();
            if (model.phoneList != null) {
                for (PhoneWrap v : model.phoneList) {
                    phones.add(v.phone);
                }
            }

            if (StringUtil.isNotEmpty(model.backupPhone)) {
                phones.add(model.backupPhone);
            }
        }
    }
}
