/*
 * Copies the "latitude" and "longitude" extras from the page's launching intent into its
 * coordinate fields, keeping the current field values when an extra is absent and doing nothing
 * without extras.
 */
package com.torneza.newlink.house.house_map;

import android.os.Bundle;

import com.cydetec.router2.ParamInjector;

public class MapHousesActivity$$Router$$ParamInjector implements ParamInjector {
    @Override
    public void inject(Object page) {
        MapHousesActivity target = (MapHousesActivity) page;
        Bundle extras = target.getIntent().getExtras();
        if (extras == null) {
            return;
        }
        target.mOutLatitude = extras.getDouble("latitude", target.mOutLatitude);
        target.mOutLongitude = extras.getDouble("longitude", target.mOutLongitude);
    }
}
