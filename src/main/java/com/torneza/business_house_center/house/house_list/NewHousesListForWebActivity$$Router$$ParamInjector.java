/*
 * Copies the "searchUrl" string extra from the target activity's launch intent into its field. The
 * field keeps its current value when the key is missing, and nothing changes when the intent has
 * no extras.
 */
package com.torneza.business_house_center.house.house_list;

import android.os.Bundle;

import com.cydetec.router2.ParamInjector;

public class NewHousesListForWebActivity$$Router$$ParamInjector implements ParamInjector {
    @Override
    public void inject(Object target) {
        NewHousesListForWebActivity realTarget = ((NewHousesListForWebActivity) target);
        Bundle bundle = realTarget.getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        realTarget.searchUrl = bundle.getString("searchUrl", realTarget.searchUrl);
    }

}
