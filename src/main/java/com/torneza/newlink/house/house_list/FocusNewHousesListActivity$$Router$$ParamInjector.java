/*
 * Copies the "cityId" and "source" extras from the activity's launch Intent into its fields. A key
 * that is missing keeps the field's current value, and a null extras Bundle changes nothing.
 */
package com.torneza.newlink.house.house_list;

import android.content.Intent;
import android.os.Bundle;

import com.cydetec.router2.ParamInjector;

public class FocusNewHousesListActivity$$Router$$ParamInjector implements ParamInjector {
    @Override
    public void inject(Object target) {
        FocusNewHousesListActivity field = (FocusNewHousesListActivity) target;
        Intent intent = field.getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle == null) return;
        field.cityIdStr = bundle.getString("cityId", field.cityIdStr);
        field.source = bundle.getString("source", field.source);
    }
}
