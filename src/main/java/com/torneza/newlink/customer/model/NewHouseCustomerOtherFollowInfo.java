/*
 * Holds one follow-up by another party: customer id, process state, area and process date.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;

public class NewHouseCustomerOtherFollowInfo implements Serializable {
    public long customerId;
    public String processState;
    public String area;
    public long processDate;
}
