/*
 * Non-serializable wrapper holding a list of DynamicSaleBean.HouseBean entries in its field house.
 */
package com.torneza.business_house_center.house.model;

import java.util.List;

public class VillaSaleBean {

    public List<DynamicSaleBean.HouseBean> house;

}
