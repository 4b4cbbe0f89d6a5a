/*
 * Declares one no-argument callback, onCompareClose, for close notifications.
 */
package com.torneza.business_house_center.house.hosue_map_v2.logic;

public interface IMapCompareCloseListener {
    public void onCompareClose();
}
