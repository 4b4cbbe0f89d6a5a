/*
 * Copies the "keyWord" and "buildType" argument strings into the fragment's keyWord and selectArgs
 * fields; a missing key keeps the field's current value, and missing arguments leave both fields
 * unchanged.
 */
package com.torneza.business_house_center.house.house_list;

import android.os.Bundle;

import com.cydetec.router2.ParamInjector;

public class NewHouseListFragment$$Router$$ParamInjector implements ParamInjector {
  public void inject(Object target) {
    final NewHouseListFragment that = (NewHouseListFragment) target;
    Bundle bundle = that.getArguments();
    if (bundle == null) return;
    that.keyWord = bundle.getString("keyWord",that.keyWord);
    that.selectArgs = bundle.getString("buildType",that.selectArgs);
  }
}
