/*
 * Copies the "type" extra from the activity's launching intent into its mType field, keeping the
 * field's current value when that key is missing and leaving the activity untouched when the
 * intent has no extras.
 */
package com.torneza.newlink.operation.ui.exhibition;

import android.os.Bundle;

import com.cydetec.router2.ParamInjector;

@SuppressWarnings("ALL")
public class ExhibitionListActivity$$Router$$ParamInjector implements ParamInjector {

    @Override
    public void inject(Object o) {
        ExhibitionListActivity instance = (ExhibitionListActivity) o;
        Bundle paramGetter = instance.getIntent().getExtras();
        if (paramGetter == null) {
            return;
        }

        instance.mType = paramGetter.getString("type", instance.mType);
    }
}
