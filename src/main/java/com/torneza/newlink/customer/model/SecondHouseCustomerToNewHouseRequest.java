/*
 * Asks to turn a second-hand-house customer into a new-house one; type is a nullable Integer.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;

public class SecondHouseCustomerToNewHouseRequest implements Serializable {

    public boolean isRetain;//保_客户
    public Integer type;// 单保护 1已入池 2 recordtime<=60天  3 是本人

    public String customerId;
}
