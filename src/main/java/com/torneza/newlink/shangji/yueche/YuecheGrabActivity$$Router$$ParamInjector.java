/*
 * Copies the "tab" intent extra into YuecheGrabActivity.tab.
 */
package com.torneza.newlink.shangji.yueche;

import android.os.Bundle;

import com.cydetec.router2.ParamInjector;

public class YuecheGrabActivity$$Router$$ParamInjector implements ParamInjector {

    @Override
    public void inject(Object object) {
        YuecheGrabActivity obj = (YuecheGrabActivity) object;
        Bundle extras = obj.getIntent().getExtras();
        if (extras == null) {
            return;
        }
        // Passing the current value as the default keeps obj.tab unchanged when the key is absent.
        obj.tab = extras.getString("tab", obj.tab);
    }
}
