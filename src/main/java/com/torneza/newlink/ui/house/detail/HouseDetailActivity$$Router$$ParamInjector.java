/*
 * Copies the "projectId" extra from a HouseDetailActivity's launch intent into its projectId
 * field.
 */
package com.torneza.newlink.ui.house.detail;

import android.os.Bundle;

import com.cydetec.router2.ParamInjector;

public class HouseDetailActivity$$Router$$ParamInjector implements ParamInjector {
  @Override public void inject(Object target) {
    com.torneza.newlink.ui.house.detail.HouseDetailActivity substitute = (com.torneza.newlink.ui.house.detail.HouseDetailActivity) target;
    Bundle bundle = substitute.getIntent().getExtras();
    // Without extras the field is left unchanged; a missing key also keeps the current value
    // because it is passed as the default.
    if (bundle == null) return;
    substitute.projectId = bundle.getString("projectId", substitute.projectId);
  }
}
