/*
 * Holds what the recommendation strip shows: a title, a reason text and the house items.
 */
package com.torneza.business_house_center.house.house_list.view.recommend;

import com.torneza.newlink.house.model.NewhousesItem;

import java.util.List;

public class RecommendHouseBean {

    public String title;
    public String recommendReason;
    public List<NewhousesItem> list;

}
