/*
 * Copies the "id" string extra from the target activity's launch intent into its agent-id field,
 * keeping the field's current value when that key is absent.
 */
package com.torneza.newlink.customer.dispatch;

import android.os.Bundle;

import com.cydetec.router2.ParamInjector;

public class WaitDispatchActivity$$Router$$ParamInjector implements ParamInjector {

    @Override
    public void inject(Object target) {
        WaitDispatchActivity substitute = (WaitDispatchActivity) target;
        Bundle bundle = substitute.getIntent().getExtras();
        if (null == bundle) {
            return;
        }
        substitute.mAgentIds = bundle.getString("id", substitute.mAgentIds);
    }
}
