/*
 * Holds one address choice that pairs a district with a business circle, each by id and display
 * name.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;

/**
 * 地址信息，包括片区和商圈
 */
public class AddressInfo implements Serializable {

    public String districtId;
    public String bizCircleId;
    public String districtName;
    public String bizCircleName;
}
