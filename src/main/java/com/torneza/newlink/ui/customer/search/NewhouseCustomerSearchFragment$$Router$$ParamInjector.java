/*
 * Copies the "query" argument into the search fragment's query field, and does nothing when the
 * fragment has no arguments.
 */
package com.torneza.newlink.ui.customer.search;

import android.os.Bundle;

import com.cydetec.router2.ParamInjector;

public class NewhouseCustomerSearchFragment$$Router$$ParamInjector implements ParamInjector {

	@Override
	public void inject(Object o) {
		NewhouseCustomerSearchFragment target = (NewhouseCustomerSearchFragment) o;
		Bundle params = target.getArguments();
		if (params == null) {
			return;
		}

		// A missing key keeps the field's current value instead of setting null.
		target.query = params.getString("query", target.query);
	}
}
