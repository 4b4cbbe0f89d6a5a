/*
 * Copies the latitude, longitude and project_id extras from the launch intent into
 * MapHousesActivity's fields, keeping each field's current value when its key is absent. With no
 * extras at all, nothing changes.
 */
package com.torneza.business_house_center.house.house_map;

import android.os.Bundle;

import com.cydetec.router2.ParamInjector;

public class MapHousesActivity$$Router$$ParamInjector implements ParamInjector {
  @Override
  public void inject(Object arg) {
    MapHousesActivity target = (MapHousesActivity) arg;
    Bundle bundle = target.getIntent().getExtras();
    if (bundle == null) {
      return;
    }

    target.mOutLatitude = bundle.getDouble("latitude", target.mOutLatitude);
    target.mOutLongitude = bundle.getDouble("longitude", target.mOutLongitude);
    target.project_id = bundle.getString("project_id", target.project_id);

  }
}
