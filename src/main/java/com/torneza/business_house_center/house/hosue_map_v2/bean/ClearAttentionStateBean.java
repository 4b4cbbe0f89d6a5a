/*
 * Declares an empty class with no fields, so instances carry meaning only through their type.
 */
package com.torneza.business_house_center.house.hosue_map_v2.bean;

public class ClearAttentionStateBean {
}
