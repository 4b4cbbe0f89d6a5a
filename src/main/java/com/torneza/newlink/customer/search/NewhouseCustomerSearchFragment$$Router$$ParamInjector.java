/*
 * Copies the "query" string from a NewhouseCustomerSearchFragment's arguments into its query
 * field; the current value stays when the key is absent, and nothing happens without arguments.
 */
package com.torneza.newlink.customer.search;

import android.os.Bundle;

import com.cydetec.router2.ParamInjector;

public class NewhouseCustomerSearchFragment$$Router$$ParamInjector implements ParamInjector {

    @Override
    public void inject(Object target) {
        NewhouseCustomerSearchFragment param = (NewhouseCustomerSearchFragment) target;
        Bundle bundle = param.getArguments();
        if (null == bundle) return;
        param.query = bundle.getString("query", param.query);
    }
}
