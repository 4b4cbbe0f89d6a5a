/*
 * Copies the "code" extra from the activity's intent into mCurrTab. The field keeps its current
 * value when the key is absent, and nothing happens when the intent has no extras.
 */
package com.torneza.newlink.agent.performance.my_performance;

import android.os.Bundle;

import com.cydetec.router2.ParamInjector;

public class MyPerformanceActivity$$Router$$ParamInjector implements ParamInjector{
    @Override
    public void inject(Object object) {
        MyPerformanceActivity target = (MyPerformanceActivity) object;
        Bundle extras = target.getIntent().getExtras();
        if(extras == null){
            return;
        }
        target.mCurrTab = extras.getString("code", target.mCurrTab);
    }
}
