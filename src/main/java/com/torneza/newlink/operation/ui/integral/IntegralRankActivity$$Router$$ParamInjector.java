/*
 * Copies the "compareId" extra from the activity's launch intent into mAgentId; it keeps the
 * field's current value when the key is absent and does nothing when there are no extras.
 */
package com.torneza.newlink.operation.ui.integral;

import android.os.Bundle;

import com.cydetec.router2.ParamInjector;

public class IntegralRankActivity$$Router$$ParamInjector implements ParamInjector {

    @Override
    public void inject(Object object) {
        IntegralRankActivity target = (IntegralRankActivity)object;
        Bundle arguments = target.getIntent().getExtras();
        if (arguments == null) {
            return;
        }
        target.mAgentId = arguments.getString("compareId", target.mAgentId);
    }
}
