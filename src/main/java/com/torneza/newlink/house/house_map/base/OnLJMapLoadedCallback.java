/*
 * Callback interface with one no-argument notification that the map finished loading.
 */
package com.torneza.newlink.house.house_map.base;

public interface OnLJMapLoadedCallback {
    void onMapLoaded();
}
