/*
 * Serializable id-and-name pair describing one subway item.
 */
package com.torneza.business_house_center.house.model;

import java.io.Serializable;

public class SubwayInfoVo implements Serializable {
    public String id;
    public String name;
}
