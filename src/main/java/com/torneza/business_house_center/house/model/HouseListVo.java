/*
 * Paged list of NewhousesItem from ListVo with an optional AI card attached.
 */
package com.torneza.business_house_center.house.model;

import com.torneza.newlink.house.model.NewhousesItem;

import com.torneza.newlink.httpservice.model.ListVo;

public class HouseListVo extends ListVo<NewhousesItem> {
    public HouseListAICardInfo cardInfo;
}
