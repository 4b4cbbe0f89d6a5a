/*
 * Copies the "customerId" extra from the activity's launch intent into mCustomId, keeping the
 * current value when the key is absent and doing nothing when there are no extras.
 */
package com.torneza.newlink.ui.customer.sharepool;

import android.os.Bundle;

import com.cydetec.router2.ParamInjector;

public class CustomerSharePoolActivity$$Router$$ParamInjector implements ParamInjector {

    @Override
    public void inject(Object target) {
        CustomerSharePoolActivity real = (CustomerSharePoolActivity) target;


        Bundle extras = real.getIntent().getExtras();
        if (extras == null) {
            return;
        }

        real.mCustomId = extras.getString("customerId",real.mCustomId);

    }
}
