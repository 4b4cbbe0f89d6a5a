/*
 * Plain public-field holder for a card's title, a second title, a url and a list of NewhousesItem
 * entries.
 */
package com.torneza.business_house_center.house.home_house.bean;

import com.torneza.newlink.house.model.NewhousesItem;

import java.util.List;

public class HomeHouseReq {

    public String title;

    public String moreTitle;

    public String url;

    public List<NewhousesItem> list;
}
