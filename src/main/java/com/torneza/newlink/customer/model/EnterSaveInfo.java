/*
 * Reply after saving a new customer: the new customer id and a message on how complete the record
 * is.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;

public class EnterSaveInfo implements Serializable {

    /**
     * customerId : 110
     * integrityMessage : 客户录入信息基本完整
     */

    public String customerId;
    public String integrityMessage;

}
