/*
 * Plain serializable row of the fuzzy private-customer search; customerId links the row to its
 * detail, while name, phone and remark are shown as sent.
 */
package com.torneza.newlink.libcore.model.bean;

import java.io.Serializable;

/**
 * One private customer matched by the fuzzy customer search (newhouse/customer/private/sug.json).
 */
public class NewHouseCustomerSugBean implements Serializable {

    /**
     * Opens the customer detail when the row is tapped.
     */
    public String customerId;

    public String name;

    public String phone;

    /**
     * Remark text; the row shows "暂无" when empty.
     */
    public String remark;
}
