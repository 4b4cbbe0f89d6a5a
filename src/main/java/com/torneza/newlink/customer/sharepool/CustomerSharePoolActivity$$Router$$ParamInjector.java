/*
 * Reads the extras of the intent that launched a CustomerSharePoolActivity and copies its
 * "customerId" string into mCustomId. It stops with no change when there are no extras.
 */
package com.torneza.newlink.customer.sharepool;

import android.os.Bundle;

import com.cydetec.router2.ParamInjector;

/**
 * @see com.cydetec.router2.ParamInjector
 */
public class CustomerSharePoolActivity$$Router$$ParamInjector implements ParamInjector {
  @SuppressWarnings("unchecked")
  @Override
  public void inject(Object host) {
    CustomerSharePoolActivity target = (CustomerSharePoolActivity) host;
    Bundle bundle = target.getIntent().getExtras();
    if (bundle == null) {
      return;
    }
    // When the key is missing, the current mCustomId is passed as the default, so the existing
    // value is kept.
    target.mCustomId = bundle.getString("customerId", target.mCustomId);
  }
}
