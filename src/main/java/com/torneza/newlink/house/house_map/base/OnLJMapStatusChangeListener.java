/*
 * Listener for map status at start, during change and at finish, with a second start overload that
 * also takes an int reason.
 */
package com.torneza.newlink.house.house_map.base;

public interface OnLJMapStatusChangeListener {
    void onMapStatusChangeStart(LJMapStatus mapStatus);

    void onMapStatusChangeStart(LJMapStatus mapStatus, int reason);

    void onMapStatusChange(LJMapStatus mapStatus);

    void onMapStatusChangeFinish(LJMapStatus mapStatus);
}
