/*
 * Copies the "id" int extra of the launching intent into SubscribeNewsListActivity.mNewsId,
 * keeping its current value when the intent has no extras or no such key.
 */
package com.torneza.newlink.operation.ui.subscribenews;

import android.os.Bundle;

import com.cydetec.router2.ParamInjector;

public class SubscribeNewsListActivity$$Router$$ParamInjector implements ParamInjector {
  @Override public void inject(Object object) {
    SubscribeNewsListActivity activity = (SubscribeNewsListActivity) object;
    Bundle bundle = activity.getIntent().getExtras();
    if (bundle == null) {
      return;
    }
    activity.mNewsId = bundle.getInt("id", activity.mNewsId);
  }
}
