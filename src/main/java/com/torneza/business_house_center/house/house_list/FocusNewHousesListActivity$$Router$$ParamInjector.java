/*
 * Copies the "cityId" and "source" string extras from the target activity's launch intent into its
 * fields. A field keeps its current value when its key is missing, and nothing changes when the
 * intent has no extras.
 */
package com.torneza.business_house_center.house.house_list;

import android.os.Bundle;

import com.cydetec.router2.ParamInjector;

public class FocusNewHousesListActivity$$Router$$ParamInjector implements ParamInjector {
    @Override
    public void inject(Object target) {
        FocusNewHousesListActivity realTarget = ((FocusNewHousesListActivity) target);
        Bundle bundle = realTarget.getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        realTarget.cityIdStr = bundle.getString("cityId", realTarget.cityIdStr);
        realTarget.source = bundle.getString("source", realTarget.source);
    }

}
