/*
 * Carries one public, mutable boolean result field that starts out false.
 */
package com.torneza.business_house_center.house.hosue_map_v2.bean;

public class AttentionHouseBean {

    public boolean result;

}
