/*
 * Copies the "cityId" and "source" string extras from the activity's launch intent into its
 * fields. A missing key keeps the field's current value, and an intent without extras leaves both
 * fields untouched.
 */
package com.torneza.newlink.ui.house.list;

import android.os.Bundle;

import com.cydetec.router2.ParamInjector;

public class FocusNewHousesListActivity$$Router$$ParamInjector implements ParamInjector {

	@Override
	public void inject(Object target) {
		FocusNewHousesListActivity innerTarget = (FocusNewHousesListActivity) target;
		Bundle bundle;
		bundle = innerTarget.getIntent().getExtras();
		if (bundle != null) {
			innerTarget.cityIdStr = bundle.getString("cityId", innerTarget.cityIdStr);
			innerTarget.source = bundle.getString("source", innerTarget.source);
			return;
		}
	}

}
