/*
 * Callback interface for marker clicks, passing the Baidu Marker, an int position and the group
 * type string.
 */
package com.torneza.newlink.house.house_map.base;

import com.baidu.mapapi.map.Marker;

public interface OnLJMarkerClickListener {
    void onMarkerClick(Marker marker, int position, String groupType);
}
