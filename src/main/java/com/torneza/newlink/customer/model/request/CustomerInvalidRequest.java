/*
 * Serializable request whose public string fields describe a customer invalidation: ids, phone,
 * type, reasons, description, remark and extra data. Only a no-argument constructor exists, so
 * every field starts null and callers assign each one directly.
 */
package com.torneza.newlink.customer.model.request;

import java.io.Serializable;

public class CustomerInvalidRequest implements Serializable {
    private static final long serialVersionUID = 5629787575508618138L;

    public String extra;           //扩展
    public String id;
    public String invalid_description; //失效描述
    public String invalid_reason;//失效原因
    public String is_new;
    public String phone;
    public String reason;          //失效原因
    public String relation_id;
    public String type;
    public String remark;
    public String customerId;

    public CustomerInvalidRequest() {

    }

}
