/*
 * Empty class with no fields or methods, so an instance carries only its type.
 */
package com.torneza.business_house_center.house.hosue_map_v2.view.filter.bean;

public class SearchClearFilterBean {
}
