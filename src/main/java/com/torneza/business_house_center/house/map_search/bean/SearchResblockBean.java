/*
 * Data holder carrying just the id of a residential block found by a map search.
 */
package com.torneza.business_house_center.house.map_search.bean;

public class SearchResblockBean {

	public String id;
}
