/*
 * Copies the "id" extra from the launching intent into WaitDispatchActivity.mAgentIds, keeping the
 * current value when the extra is absent and doing nothing without extras.
 */
package com.torneza.newlink.ui.customer.dispatch;

import android.os.Bundle;

import com.cydetec.router2.ParamInjector;

public class WaitDispatchActivity$$Router$$ParamInjector implements ParamInjector {
  @Override
  public void inject(Object target) {
    WaitDispatchActivity substitute = (WaitDispatchActivity)target;
    Bundle params = substitute.getIntent().getExtras();
    if (params == null) return;
    substitute.mAgentIds = params.getString("id", substitute.mAgentIds);
  }
}
