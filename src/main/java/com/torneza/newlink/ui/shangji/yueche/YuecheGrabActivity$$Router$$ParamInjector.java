/*
 * Copies the "tab" intent extra into YuecheGrabActivity.tab, returning early when there are no
 * extras and keeping the field's value when the key is absent.
 */
package com.torneza.newlink.ui.shangji.yueche;

import android.os.Bundle;

import com.cydetec.router2.ParamInjector;

public class YuecheGrabActivity$$Router$$ParamInjector implements ParamInjector {
    public void inject(java.lang.Object target) {
        YuecheGrabActivity activity = (YuecheGrabActivity) target;
        Bundle extras = activity.getIntent().getExtras(); if(extras==null)return;

        activity.tab  = extras.getString("tab",activity.tab);
    }

}
