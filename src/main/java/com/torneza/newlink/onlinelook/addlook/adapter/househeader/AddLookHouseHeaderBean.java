/*
 * Holds the house count that the house header row shows and checks for zero.
 */
package com.torneza.newlink.onlinelook.addlook.adapter.househeader;

public class AddLookHouseHeaderBean {
    /**
     * 当前房源个数
     */
    public int count;
}
