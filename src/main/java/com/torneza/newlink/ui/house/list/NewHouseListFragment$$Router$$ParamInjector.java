/*
 * Reads the "keyWord" string from the fragment's arguments into its field. The current value is
 * kept when the key or the whole arguments bundle is absent.
 */
package com.torneza.newlink.ui.house.list;

import android.os.Bundle;

import com.cydetec.router2.ParamInjector;

public class NewHouseListFragment$$Router$$ParamInjector implements ParamInjector {

	@Override
	public void inject(Object target) {
		NewHouseListFragment innerTarget = (NewHouseListFragment) target;
		Bundle bundle;
		bundle = innerTarget.getArguments();
		if (bundle != null) {
			innerTarget.keyWord = bundle.getString("keyWord", innerTarget.keyWord);
			return;
		}
	}

}
