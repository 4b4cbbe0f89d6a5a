/*
 * Reads the activity's intent extras and copies the "code" string into mCurrTab, keeping its
 * current value when that key is missing and skipping everything when there are no extras.
 */
package com.torneza.newlink.ui.agent.performance;

import android.os.Bundle;

import com.cydetec.router2.ParamInjector;

public class MyPerformanceActivity$$Router$$ParamInjector implements ParamInjector {
  public void inject(Object object) {
    MyPerformanceActivity target = (MyPerformanceActivity) object;

    Bundle bundle = target.getIntent().getExtras();
    if(bundle == null) return;

    target.mCurrTab = bundle.getString("code", target.mCurrTab);
  }
}
