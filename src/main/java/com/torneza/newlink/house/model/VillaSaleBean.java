/*
 * Wraps a list of DynamicSaleBean.HouseBean entries in the house field.
 */
package com.torneza.newlink.house.model;

import java.util.List;

public class VillaSaleBean {
    public List<DynamicSaleBean.HouseBean> house;
}
