/*
 * Copies the "keyWord" argument into the fragment's keyWord field. A null arguments Bundle, or a
 * missing key, leaves the field unchanged.
 */
package com.torneza.newlink.house.house_list;

import android.os.Bundle;

import com.cydetec.router2.ParamInjector;

public class NewHouseListFragment$$Router$$ParamInjector implements ParamInjector {
    @Override
    public void inject(Object target) {
        NewHouseListFragment field = (NewHouseListFragment) target;
        Bundle bundle = field.getArguments();
        if (bundle == null) return;
        field.keyWord = bundle.getString("keyWord", field.keyWord);
    }
}
