/*
 * Callback interface receiving a location as the app's Coordinate type.
 */
package com.torneza.newlink.house.house_map.base;

import com.torneza.newlink.house.house_map.bkbase.Coordinate;

public interface OnLJLocationListener {
    void onReceiveLocation(Coordinate coordinate);
}
