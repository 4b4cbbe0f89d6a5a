/*
 * Binds the activity's tab layout field from its window, and unbind() nulls it. A second unbind
 * throws IllegalStateException.
 */
package com.torneza.newlink.shangji.yueche;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.torneza.newlink.R;

public class YuecheGrabActivity_ViewBinding implements Unbinder {
    private YuecheGrabActivity target;

    public YuecheGrabActivity_ViewBinding(YuecheGrabActivity target) {
        // The decor view covers the whole window, so the lookup searches the entire content
        // hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    public YuecheGrabActivity_ViewBinding(YuecheGrabActivity target, View source) {
        this.target = target;

        target.mYueCheTabLayout = Utils.findRequiredViewAsType(source, R.id.yueche_tab_layout, "field 'mYueCheTabLayout'", CommonTabLayout.class);
    }

    @Override
    public void unbind() {
        YuecheGrabActivity target = this.target;
        // target is set to null first, so any later unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mYueCheTabLayout = null;
    }
}
