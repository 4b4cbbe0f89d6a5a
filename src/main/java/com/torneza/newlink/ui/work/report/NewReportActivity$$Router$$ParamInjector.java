/*
 * Copies the "name" extra from a NewReportActivity's current intent into its mProjName, and keeps
 * the old value when the extras bundle or the key is missing.
 */
package com.torneza.newlink.ui.work.report;

import android.os.Bundle;

import com.cydetec.router2.ParamInjector;

public class NewReportActivity$$Router$$ParamInjector implements ParamInjector {
	@Override
	public void inject(Object object) {
		NewReportActivity target = (NewReportActivity) object;
		Bundle bundle = target.getIntent().getExtras();
		if (null == bundle) {
			return;
		}
		target.mProjName = bundle.getString("name", target.mProjName);
	}
}
