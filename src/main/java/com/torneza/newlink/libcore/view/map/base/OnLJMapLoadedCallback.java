/*
 * Single-method callback signalling that the map has finished loading.
 */
package com.torneza.newlink.libcore.view.map.base;

public interface OnLJMapLoadedCallback {
    void onMapLoaded();

}
