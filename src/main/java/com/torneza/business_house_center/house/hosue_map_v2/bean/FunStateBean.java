/*
 * Pairs a String key, such as one of the FUN_ constants, with an attention flag and an int
 * cooperation state that start as false and 0.
 */
package com.torneza.business_house_center.house.hosue_map_v2.bean;

public class FunStateBean {
    public static final String FUN_ATTENTION = "attention";
    public static final String FUN_LOCATION = "location";
    public static final String FUN_BLOCK = "block";
    public static final String FUN_COOPER = "cooper";
    public static final String FUN_HOUSE_LIST = "house_list";

    /**
     * Candidate values for cooperState; the field starts at 0, which matches neither constant.
     */
    public static final int STATEE_COOPE_HZ = 1;
    public static final int STATEE_COOPE_ALL = 2;

    public FunStateBean(String fun) {
        this.fun = fun;
    }

    public String fun;
    // 关注
    public boolean attentionState;
    // 合作
    public int cooperState;
}
