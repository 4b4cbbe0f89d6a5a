/*
 * Copies the three router parameters from the activity's intent extras into its fields.
 */
package com.torneza.newlink.ui.customer.entering;

import android.os.Bundle;

import com.cydetec.router2.ParamInjector;

public class EnterCustomerActivity$$Router$$ParamInjector implements ParamInjector {

    @Override
    public void inject(Object instance){
        EnterCustomerActivity targetActivity = (EnterCustomerActivity) instance;

        Bundle data = targetActivity.getIntent().getExtras();
        // With no extras, every field keeps its initial value.
        if (data == null) {
            return;
        }

        // 客源信息的实体json 
        targetActivity.mCustomerInfo  = data.getString("customerInfo", targetActivity.mCustomerInfo) ;

        // 客源id, 不为空则是编辑客源 
        targetActivity.mCustomerId  = data.getString("customerId", targetActivity.mCustomerId) ;

        // 委托来源是否允许编辑 
        targetActivity.mDelegateEditable  = data.getBoolean("delegateEditable", targetActivity.mDelegateEditable) ;
    }

}
