/*
 * Copies the customerInfo, customerId and delegateEditable extras from an EnterCustomerActivity's
 * launch intent into its fields, using each field's current value as the default when its key is
 * absent.
 */
package com.torneza.newlink.customer.entering;

import android.os.Bundle;

import com.cydetec.router2.ParamInjector;

public class EnterCustomerActivity$$Router$$ParamInjector implements ParamInjector {

   @Override public void inject(Object target) {
        EnterCustomerActivity activity = (EnterCustomerActivity)target;
        Bundle bundle = activity.getIntent().getExtras();
        // An intent with no extras leaves all three fields as they are.
        if (bundle == null) return;
        activity.mCustomerInfo = bundle.getString("customerInfo", activity.mCustomerInfo);
        activity.mCustomerId = bundle.getString("customerId", activity.mCustomerId);
        activity.mDelegateEditable = bundle.getBoolean("delegateEditable", activity.mDelegateEditable);
    }
}
